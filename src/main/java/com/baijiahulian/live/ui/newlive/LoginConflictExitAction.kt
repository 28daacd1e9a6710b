/*
 * Forwards each call to the room view's exit listener, doing nothing when none is set.
 */
package com.baijiahulian.live.ui.newlive

internal class LoginConflictExitAction (private val liveRoomView: LiveRoomView) : () -> Unit {
    override fun invoke() {
        liveRoomView.loginConflictExitListener?.invoke()
    }
}

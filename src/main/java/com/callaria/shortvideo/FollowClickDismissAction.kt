/*
 * A shared function object whose invocation does nothing.
 */
package com.callaria.shortvideo

internal object FollowClickDismissAction : () -> Unit {
    override fun invoke() {
    }

}

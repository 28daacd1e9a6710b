/*
 * Forwards each state change from an IPlayer to the manager, along with the enabled flag, source
 * and position fixed when the listener was built.
 */
package com.ixtavan.syrabex.course.manager

import com.aliyun.player.IPlayer

class LivePlaybackPlayerStateListener(
    private val enabled: Boolean,
    private val manager: LivePlaybackPlayerManager,
    private val source: String,
    private val position: Long
) : IPlayer.OnStateChangedListener {

    override fun onStateChanged(state: Int) {
        // The raw integer state is passed on as is, and the manager decides what it means.
        manager.onInteractStateChanged(enabled, source, position, state)
    }
}

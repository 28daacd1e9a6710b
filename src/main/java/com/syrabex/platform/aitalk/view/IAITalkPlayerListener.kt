/*
 * Callbacks a player uses to report its first rendered frame and the finished playback of a URL.
 */
package com.syrabex.platform.aitalk.view

interface IAITalkPlayerListener {
    fun onRenderStart()

    fun onComplete(url: String)
}

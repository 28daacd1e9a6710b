/*
 * Callback pair reporting when streamed audio playback starts, with its flag, and when it ends.
 */
package com.syrabex.platform.aitalk.impl

interface AITalkAudioStreamCallback {
    fun onPlaybackStarted(actionFlag: String)

    fun onPlaybackEnded()
}

/*
 * Failure hooks for streamed audio playback; both default to doing nothing.
 */
package com.syrabex.platform.aitalk.impl

interface AITalkAudioStreamMonitorCallback {

    // 播放开始失败
    fun onPlaybackStartFailed() {}

    // 播放过程中失败
    fun onPlaybackError(errorCode: String, message: String) {}
}

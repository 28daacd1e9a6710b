/*
 * Streaming audio player contract: callers push byte chunks tagged with an action flag, mark the
 * last with isEnd, and register playback and monitor listeners.
 */
package com.syrabex.platform.aitalk.interfaces

import com.syrabex.platform.aitalk.impl.AITalkAudioStreamCallback
import com.syrabex.platform.aitalk.impl.AITalkAudioStreamMonitorCallback

interface IAITalkBytePlayer {

    fun setListener(listener: AITalkAudioStreamCallback)

    fun setMonitorListenr(listener: AITalkAudioStreamMonitorCallback)

    fun inputByteData(data: ByteArray, actionFlag: String, isEnd: Boolean)

    fun pause()

    fun resume()

    /**
     * The empty default body means implementers need not override release.
     */
    fun release() {}
}

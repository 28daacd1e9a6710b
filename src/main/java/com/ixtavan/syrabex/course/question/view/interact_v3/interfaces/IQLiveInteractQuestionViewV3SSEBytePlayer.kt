/*
 * Declares a player fed raw audio bytes: a callback is bound, then chunks are pushed, each flagged
 * with whether it is the last.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.interfaces

import com.ixtavan.syrabex.course.question.view.videotalk.player.AudioStreamCallback

interface IQLiveInteractQuestionViewV3SSEBytePlayer {
    fun pause()

    fun stop()

    /**
     * Defaults to doing nothing, so implementers need not override it.
     */
    fun setUrl(url: String) {

    }

    fun bindCallback(callback: AudioStreamCallback)

    fun release() {

    }

    fun inputByteData(data: ByteArray, isEnd: Boolean, replyType: Int)
}

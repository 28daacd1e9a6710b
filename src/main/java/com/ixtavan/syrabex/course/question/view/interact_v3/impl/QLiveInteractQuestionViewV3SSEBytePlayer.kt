/*
 * Wraps a single Mp3Player made from the given context behind the byte player interface,
 * forwarding each call to it. The playback listener is set with bindCallback and the monitor
 * listener with setMonitorListener, as two separate hooks.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.impl

import android.content.Context

import androidx.media3.common.util.UnstableApi

import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3SSEBytePlayer
import com.ixtavan.syrabex.course.question.view.videotalk.player.AudioStreamCallback
import com.ixtavan.syrabex.course.question.view.videotalk.player.AudioStreamMonitorCallback
import com.ixtavan.syrabex.course.question.view.videotalk.player.v3.Mp3Player

@UnstableApi
class QLiveInteractQuestionViewV3SSEBytePlayer(private val mContext: Context):
    IQLiveInteractQuestionViewV3SSEBytePlayer {
    private val player: Mp3Player = Mp3Player(mContext)

    override fun bindCallback(callback: AudioStreamCallback) {
        player.setListener(callback)
    }

    fun setMonitorListener(listener: AudioStreamMonitorCallback) {
        player.monitorListener = listener
    }

    /**
     * Bytes pass straight through; isEnd marks the last chunk of a reply.
     */
    override fun inputByteData(data: ByteArray, isEnd: Boolean, replyType: Int) {
        player.playAudio(data, isEnd, replyType)
    }

    override fun pause() {
        player.pause()
    }

    /**
     * Release and stop both call player.stop, so here they act the same.
     */
    override fun release() {
        player.stop()
    }

    override fun stop() {
        player.stop()
    }
}

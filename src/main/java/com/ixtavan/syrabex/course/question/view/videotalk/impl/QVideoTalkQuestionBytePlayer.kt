/*
 * Feeds audio byte chunks into an Mp3Player and relays the player's playback start and end
 * callbacks to a root manager on the UI thread. Input bytes go straight to the player with their
 * end flag and reply type. bindManager installs the listener that forwards each callback's type,
 * and release stops the player.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.impl

import android.content.Context
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionBytePlayer
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionRootManager
import com.ixtavan.syrabex.course.question.view.videotalk.player.AudioStreamCallback
import com.ixtavan.syrabex.course.question.view.videotalk.player.v3.Mp3Player

class QVideoTalkQuestionBytePlayer(context: Context) : IQVideoTalkQuestionBytePlayer {
    private val mContext: Context = context
    private val player = Mp3Player(context)

    override fun inputByteData(data: ByteArray, isEnd: Boolean, replyType: Int) {
        player.playAudio(data, isEnd, replyType)
    }

    override fun bindManager(manager: IQVideoTalkQuestionRootManager) {
        val callback = object : AudioStreamCallback {
            override fun onPlaybackStarted(type: Int) {
                // Each callback goes through ThreadUtils.runOnUiThreadImmediately, so the manager
                // is called on the UI thread with the same type value the player reported.
                ThreadUtils.runOnUiThreadImmediately({
                    manager.onBytePlayerStart(type)
                })
            }

            override fun onPlaybackEnded(type: Int) {
                ThreadUtils.runOnUiThreadImmediately({
                    manager.onBytePlayerEnd(type)
                })
            }
        }
        player.setListener(callback)
    }

    override fun release() {
        player.stop()
    }
}

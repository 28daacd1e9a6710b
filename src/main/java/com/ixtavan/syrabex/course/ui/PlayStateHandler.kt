/*
 * Maps player states to UI steps. State 2 locks the player screen, hides the back button and may
 * start playback. State 6 shows the back button and the cover, possibly from a surprise notice
 * callback, then runs the video-finished hook.
 */
package com.ixtavan.syrabex.course.ui

import android.view.View
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.vm.PlayStateInfo

fun PhaseActivity.handlePlayState(playState: PlayStateInfo?) {
    XLog.d(TAG, "playState $playState")
    // A null info or any other state matches no branch and is only logged.
    when(playState?.playState) {
        // 准备完成
        2 -> {
            XLog.d(TAG, "IPlayer.prepared")
            poemPlayer?.lockScreen(true)
            // 设置返回按钮
            needBackBtn(false)

            // 需要进入后开始播放视频
            if (phaseViewModel.checkVideoNeedStart()) {
                XLog.d(TAG, "checkVideoNeedStart")
                poemPlayer?.start()
            }
        }
        // 播放完成
        6 -> {
            // 如果惊喜题存在，则需要展示惊喜
            if (phaseViewModel.currentSession.hasSurprise && phaseViewModel.currentSession.sessionType != Constants.SESSION_TYPE_PASS_THROUGH) {
                // 展示惊喜通知页面
                phaseBinding.surpriseNoticeLayout.attachedTo(null) {
                    // 设置返回按钮可见
                    needBackBtn(true)

                    // Set only when the attachedTo callback runs.
                    phaseBinding.playerCoverView.visibility = View.VISIBLE
                }
            } else {
                // 设置返回按钮可见
                needBackBtn(true)

                phaseBinding.playerCoverView.visibility = View.VISIBLE
            }

            // Called after attachedTo returns, not from its callback.
            doWhenVideoFinished()
        }
    }
}

/*
 * Reacts to player state changes: state 2 locks the screen, hides the back button and may start
 * playback, while state 6 brings back the back button and cover, possibly after a surprise notice,
 * then runs the finish step.
 */
package com.ixtavan.syrabex.course.ui

import android.view.View
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.vm.PlayStateInfo

internal suspend fun PhaseActivity.handlePlayState(playState: PlayStateInfo?) {
    XLog.d(TAG, "playState $playState")
    // A null info or any other state value is ignored.
    when (playState?.playState) {
        2 -> {
            XLog.d(TAG, "IPlayer.prepared")
            poemPlayer?.lockScreen(true)
            needBackBtn(false)
            if (phaseViewModel.checkVideoNeedStart()) {
                XLog.d(TAG, "checkVideoNeedStart")
                poemPlayer?.start()
            }
        }
        6 -> {
            // Pass-through sessions skip the notice even when they have a surprise.
            if (phaseViewModel.currentSession.hasSurprise && phaseViewModel.currentSession.sessionType != Constants.SESSION_TYPE_PASS_THROUGH) {
                // The back button and cover wait for this callback.
                phaseBinding.surpriseNoticeLayout.attachedTo(null) {
                    needBackBtn(true)
                    phaseBinding.playerCoverView.visibility = View.VISIBLE
                }
            } else {
                needBackBtn(true)
                phaseBinding.playerCoverView.visibility = View.VISIBLE
            }
            // Called at once, without waiting for the notice callback.
            doWhenVideoFinished()
        }
    }
}

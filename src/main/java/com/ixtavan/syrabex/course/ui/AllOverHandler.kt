/*
 * When the all-over flag is true, restarts the video and hides its cover if the post time requires
 * it, then releases the current question.
 */
package com.ixtavan.syrabex.course.ui

import android.view.View
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.QRegulationManager

fun PhaseActivity.handleAllOver(allOver: Boolean) {
    XLog.d(TAG, "ALL OVER $allOver")
    // A false flag only produces the log line above.
    if (allOver) {
        val postTime = QRegulationManager.getPostTime(currentQuestionView?.getQuestionRegulation())
        // 需要继续播放视频
        if (needToPlay(postTime)) {
            poemPlayer?.start()
            phaseBinding.playerCoverView.visibility = View.GONE
        }
        // The release happens whether or not playback resumed.
        currentQuestionView?.releaseQuestion()
    }
}

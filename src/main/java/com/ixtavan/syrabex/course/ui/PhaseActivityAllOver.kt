/*
 * When the all-over flag is true, starts the player and hides the cover only if the current
 * question's post time calls for it, then always releases the question view.
 */
package com.ixtavan.syrabex.course.ui

import android.view.View
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.QRegulationManager

internal suspend fun PhaseActivity.handleAllOver(allOver: Boolean) {
    XLog.d(TAG, "ALL OVER $allOver")
    if (allOver) {
        val postTime =
            QRegulationManager.getPostTime(currentQuestionView?.getQuestionRegulation())
        if (needToPlay(postTime)) {
            poemPlayer?.start()
            phaseBinding.playerCoverView.visibility = View.GONE
        }
        // Runs whether or not playback started.
        currentQuestionView?.releaseQuestion()
    }
}

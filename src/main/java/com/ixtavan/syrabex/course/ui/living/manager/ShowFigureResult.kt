/*
 * Stores a fixed course time and reports the main video length in minutes. It then either starts
 * the figure prize view, where a tap opens the figure web page, or finishes the hosting activity.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.app.Activity
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.data.SurpriseResult
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showFigureResult(manager: LiveCourseManager, result: SurpriseResult?) {
    // 2 hours in milliseconds
    manager.firstComeInCourseTime = 7200000L
    // This value is in minutes, not hours: 5400000 ms gives 90.
    val hour = manager.mLivePlayerManager.getMainVideoDuration() / 1000 / 60
    withContext(Dispatchers.IO) {
        LiveCourseReporter.report_yd_small_class_enter_live_room_success(
            LiveCourseActivity.courseNameForReport, hour.toInt()
        )
    }
    if (result != null && result.hitPrize() && result.figureDetail != null) {
        manager.mViewHolder.figureView?.setListener {
            CommonWebViewActivityJumpHelper.jumpMyFigure(manager.mContext, true)
        }
        manager.mViewHolder.figureView?.start(
            result.figureDetail,
            result.totalTrophy,
            result.trophyThisRound,
            result.figureToGem()
        )
    } else {
        (manager.mContext as? Activity)?.finish()
    }
}

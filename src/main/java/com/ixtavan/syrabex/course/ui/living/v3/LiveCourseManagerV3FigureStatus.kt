/*
 * Reports the room-entry success on the IO dispatcher, with the main video's length in whole
 * minutes. It then either starts the figure reward view, whose click opens the figure page, or
 * finishes the hosting activity.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.app.Activity
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.data.SurpriseResult
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveCourseManagerV3.dispatchFigureStatus(figureResult: SurpriseResult?) {
    firstComeInCourseTime = 7200000L

    val totalDuring = mLivePlayerManager.getMainVideoDuration()

    withContext(Dispatchers.IO) {
        LiveCourseReporter.report_yd_small_class_enter_live_room_success(
            LiveCourseActivity.courseNameForReport,
            (totalDuring / 1000 / 60).toInt()
        )
    }
    // With no won prize and figure detail there is nothing to show, so the activity closes; a
    // context that is not an Activity is left alone.
    if (figureResult != null && figureResult.hitPrize() && figureResult.figureDetail != null) {
        mViewHolder.figureView?.setListener {
            CommonWebViewActivityJumpHelper.jumpMyFigure(mContext, true)
        }
        mViewHolder.figureView?.start(
            figureResult.figureDetail,
            figureResult.totalTrophy,
            figureResult.trophyThisRound,
            figureResult.figureToGem()
        )
    } else {
        (mContext as? Activity)?.finish()
    }
}

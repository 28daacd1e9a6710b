/*
 * Runs at course end. It plays the feedback sound, shows the feedback dialog, and reports room
 * entry with the video length in minutes. The dialog's score callback closes the dialog, releases
 * the player, finishes the activity and reports the score.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.app.Activity
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveCourseManagerV3.showFeedbackDialogAndReport() {
    // 两小时（毫秒）
    firstComeInCourseTime = 7200000L
    MediaUtil.playMp3(
        "voice/live/feedback.mp3",
        1
    )
    // The dialog is built once and reused on later calls.
    mLiveCourseFeedbackDialog = if (mLiveCourseFeedbackDialog == null) {
        LiveCourseDialogHelper.getLiveCourseFeedbackDialog(
            mContext
        ) { score: Int ->
            // 获取反馈结果
            mLiveCourseFeedbackDialog?.dismiss()
            MediaUtil.releasePlayer()
            LiveCourseActivity.exitSrc = 0
            (mContext as? Activity)?.finish()
            mReporter.reportFeedback(score)
        }
    } else {
        mLiveCourseFeedbackDialog
    }
    // The dialog is shown and the show is also passed to VdsAgent for tracking.
    mLiveCourseFeedbackDialog?.let {
        it.show()
        VdsAgent.showDialog(it)
    }

    // 课中入场埋点
    val duration = mLivePlayerManager.getMainVideoDuration()
    // The report runs on the IO dispatcher. Duration is whole minutes, for example 2,700,000 ms
    // becomes 45.
    withContext(Dispatchers.IO) {
        LiveCourseReporter.report_yd_small_class_enter_live_room_success(
            LiveCourseActivity.courseNameForReport,
            (duration / 1000 / 60).toInt()
        )
    }
}

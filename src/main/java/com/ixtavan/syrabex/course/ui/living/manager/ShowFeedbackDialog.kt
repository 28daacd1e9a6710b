/*
 * Plays a feedback sound, shows a feedback dialog that is built once and reused, then reports the
 * main video duration in minutes on the IO dispatcher.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveCourseManager.showFeedbackDialog() {
    // 2 * 60 * 60 * 1000 is 7200000 ms; being non-zero, it stops seekMainVideoAfterSetup from
    // storing a new entry position.
    firstComeInCourseTime = (2 * 60 * 60 * 1000).toLong()
    MediaUtil.playMp3("voice/live/feedback.mp3", 1)

    if (mLiveCourseFeedbackDialog == null) {
        mLiveCourseFeedbackDialog = LiveCourseDialogHelper.getLiveCourseFeedbackDialog(mContext, FeedbackDialogListener(this))
    }
    mLiveCourseFeedbackDialog?.let {
        it.show()
        VdsAgent.showDialog(it)
    }

    // The duration is read before the switch to the IO dispatcher.
    val videoDuring = mLivePlayerManager.getMainVideoDuration()
    withContext(Dispatchers.IO) {
        //上报
        reportFeedbackDuration(videoDuring)
    }
}

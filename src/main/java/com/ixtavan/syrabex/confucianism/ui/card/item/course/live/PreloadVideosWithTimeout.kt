package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import androidx.annotation.WorkerThread
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.report.VolcReportConstants

import kotlinx.coroutines.withTimeout

/**
 * 视频预加载，带超时时间
 */
@WorkerThread
private suspend fun LiveCourseResourceLoadAndJumpProxy.preloadVideos(
    toPlayBack: Boolean,
    questionList: List<Question>?
): Boolean {
    // Playback entry skips video preloading.
    if (toPlayBack) {
        return true
    }

    if (questionList == null) {
        return true
    }

    try {
        // After a 30-second timeout or any error, only an event is reported, and entry still
        // proceeds with true.
        withTimeout(30_000) {
            preloadVideos(questionList)
        }
    } catch (e: Throwable) {
        VolcReportConstants.onEvent("enter_live_over_time")
            .addParam("course_id", mCourseInfoDto.courseId)
            .report()
    }

    return true
}

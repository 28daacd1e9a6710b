package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import androidx.annotation.WorkerThread
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.report.VolcReportConstants

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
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
        // After a 30-second timeout or any other exception, only an event is reported, and entry
        // still proceeds with true. The caller's own cancellation and errors are rethrown.
        withTimeout(30_000) {
            preloadVideos(questionList)
        }
    } catch (e: Throwable) {
        if ((e is CancellationException && e !is TimeoutCancellationException) || e is Error) {
            throw e
        }
        VolcReportConstants.onEvent("enter_live_over_time")
            .addParam("course_id", mCourseInfoDto.courseId)
            .report()
    }

    return true
}

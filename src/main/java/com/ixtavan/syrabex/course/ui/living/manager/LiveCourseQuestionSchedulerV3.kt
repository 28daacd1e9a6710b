/*
 * Reuses the parent question scheduler as it is, except that the countdown step is replaced with
 * an empty body. A call to needCountDown therefore returns at once, whatever countdown time, end
 * time or view flag is passed.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

/**
 * Passes all eight collaborators straight to the parent constructor and adds no state of its own.
 */
class LiveCourseQuestionSchedulerV3(
    context: Context,
    viewHolder: ILiveCourseViewHolder,
    iLiveCourse: ILiveCourse,
    livePlayerManager: LivePlayerManager,
    liveCourseLiveActionManager: LiveCourseLiveActionManager,
    lifecycleScope: LifecycleCoroutineScope,
    liveCourseRecordManager: LiveCourseRecordManager,
    reporter: LiveCourseReporter
) : LiveCourseQuestionScheduler(
    context,
    viewHolder,
    iLiveCourse,
    livePlayerManager,
    liveCourseLiveActionManager,
    lifecycleScope,
    liveCourseRecordManager,
    reporter
) {

    // do nothing
    override suspend fun needCountDown(
        countDownTime: Long,
        endTime: Long,
        showCountdownView: Boolean
    ) {

    }

}

/*
 * Receives lag and error callbacks from the course player and passes them to the manager, which
 * handles them in the supplied lifecycle scope. Error and lag handling is skipped unless the
 * manager reports that it is resumed. Lag reports are always sent as an analytics event.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import androidx.lifecycle.LifecycleCoroutineScope

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.listener.ILiveCoursePlayerLagListener
import com.ixtavan.report.VolcReportConstants

class LiveCourseLagListener(
        private val manager: LiveCourseManager,
        private val lifecycleScope: LifecycleCoroutineScope
) : ILiveCoursePlayerLagListener {
    /**
     * This is read through the question scheduler on each access, so it returns whichever question
     * view is current at that moment, or null.
     */
    override val currentQuestionView: BaseQuestionView?
        get() = manager.mLiveCourseQuestionScheduler.currentQuestionView

    override fun onCourseWareError() {
        if (!manager.isResume) return
        XLog.d(LiveCourseManager.TAG, "onError -> CourseWarePlayer")
        manager.takenError(lifecycleScope)
    }

    override fun onLag() {
        if (!manager.isResume) return
        XLog.d(LiveCourseManager.TAG, "onLag")
        manager.takenLag(lifecycleScope)
    }

    override fun onLagReport(name: String, lagTime: Float) {
        XLog.d(LiveCourseManager.TAG, "onLagReport -> $name,lagTIme=$lagTime")
        // The float lag time is sent both truncated and unchanged; for example, 2.7 becomes time=2
        // and time_float=2.7. The segment is null when there is no phase info.
        VolcReportConstants.onEvent("yd_video_not_smooth_lag")
                .addParam("course", LiveCourseActivity.courseNameForReport)
                .addParam("segment", manager.mILiveCourse.getDataWrapper().phaseInfo?.name)
                .addParam("time", lagTime.toInt())
                .addParam("time_float", lagTime)
                .addParam("video_position", name)
                .report()
    }

    override fun onTeacherPlayerError() {
        if (!manager.isResume) return
        XLog.d(LiveCourseManager.TAG, "onError -> TeacherPlayer")
        manager.takenError(lifecycleScope)
    }
}

/*
 * Forwards player lag and courseware-error callbacks to LiveCourseManagerV3, and reports lag
 * events. onLag and onCourseWareError act only while the manager's isResume is set, and they pass
 * on the scope given at construction. onLagReport reports whatever the resume state.
 * getCurrentQuestionView returns the question view the manager holds at that moment.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import androidx.lifecycle.LifecycleCoroutineScope

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.listener.ILiveCoursePlayerLagListener
import com.ixtavan.report.VolcReportConstants

class LiveCourseManagerV3LagListener(
    private val manager: LiveCourseManagerV3,
    private val lifecycleScope: LifecycleCoroutineScope,
) : ILiveCoursePlayerLagListener {

    override fun onLag() {
        // While the manager is not resumed, the callback is dropped rather than queued.
        if (!manager.isResume) return;
        XLog.d(manager.TAG, "onLag");
        manager.takenLag(lifecycleScope);
    }

    override fun onCourseWareError() {
        if (!manager.isResume) return;
        XLog.d(manager.TAG, "onCourseWareError");
        manager.takenCourseWareError(lifecycleScope);
    }

    /**
     * lagTime is sent twice: as "time" truncated to Int and as the raw Float, so 2.7 is sent as 2
     * and as 2.7.
     */
    override fun onLagReport(name: String, lagTime: Float) {
        XLog.d(manager.TAG, "onLagReport -> $name,lagTIme=$lagTime")
        VolcReportConstants.onEvent("yd_video_not_smooth_lag")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("segment", manager.mILiveCourse.getDataWrapper().phaseInfo?.name)
            .addParam("time", lagTime.toInt())
            .addParam("time_float", lagTime)
            .addParam("video_position", name)
            .report()
    }

    override fun getCurrentQuestionView(): BaseQuestionView? {
        return manager.questionView
    }

}

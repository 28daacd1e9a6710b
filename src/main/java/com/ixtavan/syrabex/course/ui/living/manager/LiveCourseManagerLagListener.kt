/*
 * Forwards player lag callbacks to the live course manager. Lag and courseware errors are acted on
 * only while the manager is resumed. Lag reports are sent as an analytics event. The manager's
 * current question view is exposed to the player.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import androidx.lifecycle.LifecycleCoroutineScope

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.listener.ILiveCoursePlayerLagListener
import com.ixtavan.report.VolcReportConstants

class LiveCourseManagerLagListener(
    private val manager: LiveCourseManager,
    private val lifecycleScope: LifecycleCoroutineScope
) :
    ILiveCoursePlayerLagListener {

    override fun onLag() {
        // Callbacks that arrive while the manager is not resumed are dropped without logging.
        if (!manager.isResume) {
            return
        }
        XLog.d(LiveCourseManager.TAG, "onLag")
        manager.takenLag(lifecycleScope)
    }

    override fun onCourseWareError() {
        if (!manager.isResume) {
            return
        }
        XLog.d(LiveCourseManager.TAG, "onCourseWareError")
        manager.takenCourseWareError(lifecycleScope)
    }

    //卡顿的名称 卡顿的时间
    override fun onLagReport(name: String, lagTime: Float) {
        // Reports are sent whether or not the manager is resumed, and segment is null when the
        // wrapper has no phase info.
        XLog.d(LiveCourseManager.TAG, "onLagReport -> $name,lagTIme=$lagTime")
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

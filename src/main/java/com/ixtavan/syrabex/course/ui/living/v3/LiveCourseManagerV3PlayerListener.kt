/*
 * Forwards callbacks from the live room's teacher and courseware players to the manager. Error and
 * lag callbacks are dropped unless the manager's isResume flag is set. When it is set, they log
 * and pass this listener's lifecycle scope to takenError or takenLag. Both player errors go
 * through the same takenError path. Lag reports are logged and sent as an analytics event whether
 * or not the flag is set. The current question view is read from the question scheduler.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import androidx.lifecycle.LifecycleCoroutineScope

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.listener.ILiveCoursePlayerLagListener
import com.ixtavan.report.VolcReportConstants

/**
 * 直播房间的 teacher 、courseware player 的 lag 监听 class
 */
class LiveCourseManagerV3PlayerListener(
    private val manager: LiveCourseManagerV3,
    private val lifecycleScope: LifecycleCoroutineScope,
) : ILiveCoursePlayerLagListener {
    override fun getCurrentQuestionView(): BaseQuestionView? =
        manager.mLiveCourseQuestionScheduler.getCurrentQuestionView()

    override fun onCourseWareError() {
        if (manager.isResume.not()) {
            return
        }
        XLog.d(manager.TAG, "onError -> CourseWarePlayer")
        manager.takenError(lifecycleScope)
    }

    override fun onLag() {
        if (manager.isResume.not()) {
            return
        }
        XLog.d(manager.TAG, "onLag")
        manager.takenLag(lifecycleScope)
    }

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

    override fun onTeacherPlayerError() {
        if (manager.isResume.not()) {
            return
        }
        XLog.d(manager.TAG, "onError -> TeacherPlayer")
        manager.takenError(lifecycleScope)
    }
}

/*
 * Turns one QuestionState for PhaseActivity into screen actions. A non-empty error shows a toast
 * and closes the activity. Otherwise the page flags are tested in a fixed order, and only the
 * first true one is acted on: result layout, surprise notice, detective result, works section,
 * record result, study report. If none is set, the activity's session check gets the state next,
 * and only when it declines is the current question shown. The handler reads and writes the
 * activity's fields directly (player, current session and question, timestamps), so it must run
 * against a live activity.
 */
package com.ixtavan.syrabex.course.ui

import android.app.Activity

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.event.SessionEvent
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import com.ixtavan.syrabex.course.vm.QuestionState
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import com.blankj.utilcode.util.ToastUtils

import org.greenrobot.eventbus.EventBus

internal class PhaseQuestionStateHandler(
    private val questionState: QuestionState,
    private val activity: PhaseActivity,
) {

    /**
     * Branch order matters: a state with several flags set follows only the earliest branch, and
     * the later flags are ignored.
     */
    suspend fun handle() {
        // An error stops all other handling: no view change, no reports, no session check.
        if (questionState.error.isNotEmpty()) {
            ToastUtils.showLong(questionState.error)
            activity.finish()
            return
        }
        XLog.d(activity.TAG, "currentQuestionState ${questionState.currentQuestion.qTypeId}  ${questionState.currentSession.sessionType} ${questionState.cocosSession}")
        if (questionState.toResultPage) {
            XLog.d(activity.TAG, "toResultPage ${questionState.currentSession.sessionId}")
            // The question view is removed and the player listener detached, so playback callbacks
            // no longer reach the activity while the result layout is shown.
            activity.removeQuestionView()
            activity.poemPlayer?.resetPlayer()
            activity.poemPlayer?.setOnPlayStateChangedListener(null)
            activity.needBackBtn(false)
            activity.phaseBinding.apply {
                // The third argument is null when onlyFinish is set, so no next-phase label is
                // passed. Otherwise it is the next_phase string.
                phaseResultLayout.setDescription(
                    "${activity.phaseViewModel.phaseInfo.name}已完成～",
                    activity.phaseViewModel.phaseInfo.id,
                    if (questionState.onlyFinish) null else phaseResultLayout.resources.getString(R.string.next_phase)
                )
                // The end action gets both the state and the activity, so what follows the result
                // animation is decided there.
                phaseResultLayout.start(SessionResultEndAction(questionState, activity))
            }
            EventBus.getDefault().post(SessionEvent().apply { type = SessionEvent.TYPE_SESSION_STEP_OK })
            ReportConstants.report("gx_app_finish_segment", HashMap<String, Any>().apply {
                // Whole seconds since entering the session, truncated by integer division: 12,900
                // ms gives 12.
                this["time"] = (System.currentTimeMillis() - activity.comeInSessionTime) / 1000
                this["segment"] = questionState.currentSession.sessionTypeName
            })
            // Same event for the second reporter, but the segment here is the phase name, not the
            // session type name.
            VolcReportConstants.onEvent("yd_app_finish_segment")
                .addParam("course", activity.courseNameForReport)
                .addParam("time", (System.currentTimeMillis() - activity.comeInSessionTime) / 1000)
                .addParam("segment",activity.phaseViewModel.phaseInfo.name)
                .report()
        } else if (questionState.showSurpriseNotice) {
            activity.phaseBinding.apply {
                // Only the notice is shown. The question view and player stay as they are.
                surpriseNoticeLayout.show(SurpriseActionListener(activity))
            }
        } else if (questionState.toDetectiveResultPage) {
            activity.removeQuestionView()
            activity.poemPlayer?.resetPlayer()
            activity.poemPlayer?.setOnPlayStateChangedListener(null)
            activity.needBackBtn(false)
            // finish_after_show_result passes onlyFinish on, so the result page knows whether to
            // finish after it is shown.
            ARouter.getInstance().build("/course/DetectiveResultActivity")
                .withInt("session_position", activity.phaseViewModel.phasePosition)
                .withString("phase_name", activity.phaseViewModel.phaseInfo.name)
                .withString("phase_type_id", activity.phaseViewModel.phaseInfo.id)
                .withBoolean("finish_after_show_result", questionState.onlyFinish)
                .withParcelable("course_session", activity.currentSession)
                .withString("course_title", activity.courseTitle)
                .withParcelable("course_base_info", activity.phaseViewModel.courseBaseInfo)
                .withParcelable("course_info", activity.mCourseInfoDto)
                .withInt("course_id", activity.courseId)
                .navigation()
            ReportConstants.report("gx_app_finish_segment", HashMap<String, Any>().apply {
                this["time"] = (System.currentTimeMillis() - activity.comeInSessionTime) / 1000
                this["segment"] = questionState.currentSession.sessionTypeName
            })
            VolcReportConstants.onEvent("yd_app_finish_segment")
                .addParam("course", activity.courseNameForReport)
                .addParam("time", (System.currentTimeMillis() - activity.comeInSessionTime) / 1000)
                .addParam("segment",activity.phaseViewModel.phaseInfo.name)
                .report()
        } else if(questionState.toReadWorksSectionPage){
            activity.removeQuestionView()
            activity.poemPlayer?.resetPlayer()
            activity.poemPlayer?.setOnPlayStateChangedListener(null)
            // Started for a result with request code 157. has_surprise is true only when
            // hasSurprise equals 1. Unlike the other branches, the back button is left unchanged
            // and no finish report is sent.
            ARouter.getInstance().build("/course/PhaseWorksSectionActivity")
                .withParcelable("course_session", activity.phaseViewModel.currentSession)
                .withString("course_title", activity.courseTitle)
                .withBoolean("has_surprise",questionState.hasSurprise == 1)
                .withParcelable("course_info", activity.mCourseInfoDto)
                .withInt("course_id", activity.courseId)
                .navigation((activity as Activity),157)
        } else if (questionState.toRecordResultPage) {
            XLog.d(activity.TAG, "toRecordResultPage")
            activity.removeQuestionView()
            activity.poemPlayer?.resetPlayer()
            // Recovery mode is reset to 0 before leaving for the record result page.
            activity.recoveryMode = 0
            // Started for a result with request code 123.
            ARouter.getInstance().build("/course/RecordResultActivity")
                .withString("course_title", activity.courseTitle)
                .withParcelable("course_session", questionState.currentSession)
                .withInt("session_position", activity.phaseViewModel.phasePosition)
                .withString("phase_name", activity.phaseViewModel.phaseInfo.name)
                .withString("phase_type_id", activity.phaseViewModel.phaseInfo.id)
                .withBoolean("finish_after_show_result", questionState.onlyFinish)
                .withInt("course_id", activity.phaseViewModel.courseId)
                .withParcelable("course_base_info", activity.phaseViewModel.courseBaseInfo)
                .withParcelable("course_info", activity.mCourseInfoDto)
                .navigation((activity as Activity), 123)
            ReportConstants.report("gx_app_finish_segment", HashMap<String, Any>().apply {
                this["time"] = (System.currentTimeMillis() - activity.comeInSessionTime) / 1000
                this["segment"] = questionState.currentSession.sessionTypeName
            })
            VolcReportConstants.onEvent("yd_app_finish_segment")
                .addParam("course", activity.courseNameForReport)
                .addParam("time", (System.currentTimeMillis() - activity.comeInSessionTime) / 1000)
                .addParam("segment",activity.phaseViewModel.phaseInfo.name)
                .report()
        } else if (questionState.toStudyReportPage) {
            XLog.d(activity.TAG, "toStudyReportPage")
            // The class-finish reports are sent only when onlyFinish is false. Their time is
            // measured from learnStartTime, not from the session entry time.
            if(!questionState.onlyFinish){
                ReportConstants.report("gx_app_finish_class", HashMap<String, Any>().apply {
                    this["course"] = activity.courseNameForReport
                    this["time"] = (System.currentTimeMillis() - activity.learnStartTime)/1000
                    // The same whole-second value as time, converted to Int.
                    this["time_int"] = ((System.currentTimeMillis() - activity.learnStartTime)/1000).toInt()
                })

                VolcReportConstants.onEvent("yd_app_finish_class")
                    .addParam("course", activity.courseNameForReport)
                    .addParam("time", (System.currentTimeMillis() - activity.learnStartTime) / 1000)
                    .report()
            }
            // The activity finishes whether or not the reports were sent.
            activity.finish()
        } else if (!activity.checkSessionTypeAndHandleSession(questionState)) {
            // No page switch and the session was not handled: show the current question
            val postTime = QRegulationManager.getPostTime(activity.currentQuestionView?.getQuestionRegulation())
            activity.currentSession = questionState.currentSession
            activity.currentQuestion = questionState.currentQuestion
            // A questionId of -1 means there is no question. The fields are still updated, but no
            // view is created and nothing plays.
            if (activity.currentQuestion.questionId != -1) {
                // The player-init flag is captured before view creation, so the log below prints
                // true when creation left it unchanged.
                val hasChangeCourse = activity.phaseViewModel.hasInitPlayer
                // When the returned value is true, the start of playback below is skipped.
                val hasInitPlayerSameVideo =
                    activity.createQuestionViewAndInit()
                // A seek is applied only if the state asks for it and the new view implements
                // IVideoScurbListener. Otherwise videoSeekPosition is ignored.
                if(questionState.isVideoSeek && activity.currentQuestionView is IVideoScurbListener){
                    (activity.currentQuestionView as IVideoScurbListener).onScrubStop(questionState.videoSeekPosition)
                }
                XLog.d(
                    activity.TAG,
                    "hasChangeCourse ${hasChangeCourse == activity.phaseViewModel.hasInitPlayer}"
                )
                // Playback starts only when the player was not already set up on the same video
                // and needToPlay accepts the earlier postTime.
                if (!hasInitPlayerSameVideo&&activity.needToPlay(postTime)) {
                    // The start call is posted to the UI thread.
                    activity.runOnUiThread {
                        XLog.d(activity.TAG, "currentQuestionState start play")
                        activity.poemPlayer?.start()
                    }
                }
                if (activity.phaseViewModel.checkNeedToShowThroughQuestion()) {
                    XLog.d(activity.TAG, "checkNeedToShowThroughQuestion")
                    // Called on the newly created view when the view model reports that a through
                    // question should be shown.
                    activity.currentQuestionView?.cloudExitAnimEnd()
                }
            }
        }
    }

}

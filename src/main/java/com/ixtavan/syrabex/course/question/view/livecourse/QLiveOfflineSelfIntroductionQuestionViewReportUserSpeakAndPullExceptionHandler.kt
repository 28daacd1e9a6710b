/*
 * Handles a failure in the speak-text reporting coroutine: it logs it, reports a stopped reply
 * with an error code and sends a reply-failure event with the course and question names and the
 * speak count. It then submits one unsuccessful interaction record, stops the prompt video and
 * moves the view to state 9 before a last failure report.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.HttpException

internal class QLiveOfflineSelfIntroductionQuestionViewReportUserSpeakAndPullExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val view: QLiveOfflineSelfIntroductionQuestionView
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveOfflineSelfIntroductionQuestionView",
            "reportUserSpeakText error " + exception.stackTraceToString()
        )
        AppConfig.isDebug()
        //如果是接口返回的报错,有可能含有错误码
        val code = (exception as? HttpException)?.code()?.toString() ?: "W0001"
        view.reportStopReply(null, exception.message, code)
        LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
            LiveCourseActivity.courseNameForReport, view.questionV3.qname,
            view.questionV3.qTypeName, view.userSpeakCount, exception.message ?: ""
        )
        // reportUserSpeakText 接口异常 提交计数
        view.reportOnceIntrace(false, requestId = view.requestId)
        // With no liveAction this step is skipped, and the state change still runs.
        view.liveAction?.stopPromptVideo()
        view.changeQuestionState(9)
        LiveCourseReporter.reportInteractingFailed("reply接口异常", view.questionV3.qname)
    }
}

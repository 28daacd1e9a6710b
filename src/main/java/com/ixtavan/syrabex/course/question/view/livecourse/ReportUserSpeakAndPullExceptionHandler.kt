package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import mdretrofit2.HttpException

class ReportUserSpeakAndPullExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val view: QLiveInteractQuestionView
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Handles a failed reply request: it logs, reports the stop-reply failure with an error code,
     * marks the interaction unsuccessful, then sets question state 10.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveInteractQuestionView",
            "reportUserSpeakText error ${exception.stackTraceToString()}"
        )
        AppConfig.isDebug()
        val msg = exception.message
        // Fallback code for failures that are not HTTP errors; an HttpException reports its status
        // code instead, e.g. "500".
        var errorCode = "W0001"
        if (exception is HttpException) {
            errorCode = "${exception.code()}"
        }
        view.reportStopReply(-1,msg,errorCode)
        LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
            LiveCourseActivity.getCourseNameForReport(),
            view.questionV3.qname,
            view.questionV3.qTypeName,
            view.userSpeakCount,
            exception.message ?: ""
        )
        view.reportOnceIntrace(false, requestId = view.requestId)
        view.changeQuestionState(10)
        LiveCourseReporter.reportInteractingFailed("reply接口异常", view.questionV3.qname)
    }
}

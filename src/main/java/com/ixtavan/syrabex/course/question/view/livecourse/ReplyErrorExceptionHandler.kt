/*
 * Coroutine exception handler for the reply request. On an uncaught failure it logs the error,
 * then reports the stopped reply, the reply failure, one failed interaction and an interacting
 * failure, and moves the held view to state 9. It reads question and counter state from the view
 * it was built with.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter

import retrofit2.HttpException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class ReplyErrorExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val view: QLiveOfflineSelfIntroductionQuestionView
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveOfflineSelfIntroductionQuestionView",
            "reportUserSpeakText error ${exception.stackTraceToString()}"
        )
        AppConfig.isDebug()
        // The error code is the HTTP status for a retrofit HttpException, e.g. "500", and "W0001"
        // for any other exception.
        view.reportStopReply(null, exception.message, (exception as? HttpException)?.code()?.toString() ?: "W0001")
        LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
            LiveCourseActivity.courseNameForReport,
            view.questionV3.qname, view.questionV3.qTypeName, view.userSpeakCount, exception.message ?: ""
        )
        view.reportOnceIntrace(false, requestId = view.requestId)
        view.changeQuestionState(9)
        LiveCourseReporter.reportInteractingFailed("reply接口异常", view.questionV3.qname)
    }
}

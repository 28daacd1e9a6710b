/*
 * Handles a failed coroutine for the interact question view. It logs the error, sends a stop-reply
 * report with an error code and records a reply failure event. It also reports one failed
 * interaction, moves the view to state 9 and sends a labelled failure report.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import retrofit2.HttpException

class ReportUserSpeakExceptionHandler(key: CoroutineExceptionHandler.Key, private val view: QLiveOfflineInteractQuestionView) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
                "QLiveOfflineInteractQuestionView",
                "reportUserSpeakText error ${exception.stackTraceToString()}"
            )
        AppConfig.isDebug()
        view.reportStopReply(
            null,
            errMsg = exception.message,
            errCode = ((exception as? HttpException)?.code()?.toString().orEmpty()
                .ifEmpty { "W0001" })
        )
        LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
                LiveCourseActivity.courseNameForReport,
                view.questionV3.qname,
                view.questionV3.qTypeName,
                view.userSpeakCount,
                exception.message.orEmpty()
            )

        // This uses the view's own requestId, since this handler has no recognize entity.
        view.reportOnceIntrace(false, requestId = view.requestId)
        view.changeQuestionState(9)
        LiveCourseReporter.reportInteractingFailed("reply接口异常", view.questionV3.qname)
    }
}

/*
 * Coroutine exception handler for the reply request: it logs the error and reports the stopped
 * reply. It also records the attempt as incorrect, sets question state 10 and sends two failure
 * reports.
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

class QLiveInteractQuestionViewReportUserSpeakAndPullExceptionHandler(key: CoroutineExceptionHandler.Key, private val view: QLiveInteractQuestionView) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveInteractQuestionView", "reportUserSpeakText error ${exception.stackTraceToString()}")
        if (AppConfig.isDebug()) {
        }
        // The code is the HTTP status of a retrofit HttpException, for example "500"; any other
        // exception type sends "W0001".
        view.reportStopReply(-1, exception.message, (exception as? HttpException)?.code()?.toString() ?: "W0001")
        LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
            LiveCourseActivity.courseNameForReport, view.questionV3.qname,
            view.questionV3.qTypeName, view.userSpeakCount, exception.message ?: "")
        // The attempt is marked incorrect under the view's current requestId.
        view.reportOnceIntrace(correct = false, requestId = view.requestId)
        view.changeQuestionState(10)
        LiveCourseReporter.reportInteractingFailed(
            "reply接口异常", view.questionV3.qname,
        )
    }
}

/*
 * Coroutine exception handler for the reply request that reports the failure and moves the
 * question view into an error state. Both paths log the stack trace and send stop-reply with the
 * exception message and an error code. That code is the HTTP status for a retrofit HttpException
 * and W0001 otherwise. They then report the reply failure and a failed interaction. The live view
 * ends in state 10, and the offline view ends in state 9 after its prompt video is stopped.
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

/**
 * The view is stored as Any, but the public constructors accept only the live or the offline
 * question view, so one of the two branches in handleException always matches.
 */
class ReportUserSpeakAndPullExceptionHandler private constructor(
    key: CoroutineExceptionHandler.Key,
    private val questionView: Any
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    constructor(key: CoroutineExceptionHandler.Key, view: QLiveInteractQuestionView) : this(key, view as Any)
    constructor(key: CoroutineExceptionHandler.Key, questionView: QLiveOfflineInteractQuestionView) : this(key, questionView as Any)

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // There is no else branch; the constructors guarantee one of these two types.
        when (questionView) {
            is QLiveInteractQuestionView -> handleInteract(questionView, exception)
            is QLiveOfflineInteractQuestionView -> handleOffline(questionView, exception)
        }
    }

    private fun handleInteract(view: QLiveInteractQuestionView, exception: Throwable) {
        XLog.d(
            "QLiveInteractQuestionView",
            "reportUserSpeakText error ${exception.stackTraceToString()}"
        )
        AppConfig.isDebug()
        val msg = exception.message
        var errorCode = "W0001"
        // Only HTTP errors replace the default code, for example a 500 response gives "500".
        if (exception is HttpException) {
            errorCode = "${exception.code()}"
        }
        // The live view passes -1 as the first argument, while the offline path passes null.
        view.reportStopReply(-1,msg,errorCode)
        LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
            LiveCourseActivity.courseNameForReport,
            view.questionV3.qname,
            view.questionV3.qTypeName,
            view.userSpeakCount,
            exception.message ?: ""
        )
        view.reportOnceIntrace(false, requestId = view.requestId)
        // State is changed only after all reports are sent, so the reports read the question and
        // request id before the view moves on.
        view.changeQuestionState(10)
        LiveCourseReporter.reportInteractingFailed("reply接口异常", view.questionV3.qname)
    }

    private fun handleOffline(questionView: QLiveOfflineInteractQuestionView, exception: Throwable) {
        XLog.d("QLiveOfflineInteractQuestionView", "reportUserSpeakText error ${exception.stackTraceToString()}")
        AppConfig.isDebug()
        // Derives the same error code as handleInteract in a single expression: the HTTP status if
        // present, else W0001.
        questionView.reportStopReply(null, exception.message, (exception as? HttpException)?.code()?.toString() ?:"W0001")
        LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
            LiveCourseActivity.courseNameForReport,
            questionView.questionV3.qname,
            questionView.questionV3.qTypeName,
            questionView.userSpeakCount,
            exception.message ?: ""
        )
        questionView.reportOnceIntrace(false, requestId = questionView.requestId)
        //出现异常，结束播放妙贝
        questionView.liveAction?.stopPromptVideo()
        // The offline view uses state 9 here, where the live view uses 10.
        questionView.changeQuestionState(9)

        LiveCourseReporter.reportInteractingFailed("reply接口异常", questionView.questionV3.qname)
    }
}

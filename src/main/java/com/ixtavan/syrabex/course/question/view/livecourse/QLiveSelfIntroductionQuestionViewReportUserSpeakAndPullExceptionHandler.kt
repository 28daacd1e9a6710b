/*
 * Coroutine exception handler for failures while reporting the user's spoken text. It logs the
 * error, reports a failed stop-reply to the view and to analytics, then lets the view carry on
 * through onErrorContinue. The error code sent is the HTTP status for a retrofit HttpException and
 * W0001 for anything else.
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

class QLiveSelfIntroductionQuestionViewReportUserSpeakAndPullExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val questionView: QLiveSelfIntroductionQuestionView
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveSelfIntroductionQuestionView",
            "reportUserSpeakText error ${exception.stackTraceToString()}"
        )
        AppConfig.isDebug()
        // A 404 response gives the code "404". The message may be null here, unlike in the
        // analytics call below, which substitutes an empty string.
        questionView.reportStopReply(
            -1,
            exception
                .message,
            if (exception is HttpException) exception.code()
                .toString()
            else
                "W0001"
        )
        LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
            LiveCourseActivity.courseNameForReport,
            questionView.questionV3.qname,
            questionView.questionV3.qTypeName,
            1,
            exception.message ?: ""
        )
        questionView.onErrorContinue()
    }
}

/*
 * Coroutine exception handler that logs an uncaught exception's full stack trace at debug level
 * under the given view's tag.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QLiveFollowEvaluateQuestionView527ReportReplyExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val view: QLiveFollowEvaluateQuestionView527
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Logging is the only action, so the failed coroutine's work is neither retried nor reported
     * further from here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            view.TAG,
            "reportReply error ${exception.stackTraceToString()}"
        )
    }
}

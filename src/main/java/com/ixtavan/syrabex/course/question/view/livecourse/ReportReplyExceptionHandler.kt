package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Failures in reply-reporting coroutines are only logged with their stack trace; there is no retry
 * or rethrow, so a reportReply failure is swallowed. The tag names the view that uses it:
 * QLiveFollowEvaluateQuestionView (the default) or QLiveInteractFollowQuestionView.
 */
class ReportReplyExceptionHandler(
    key: CoroutineExceptionHandler.Key = CoroutineExceptionHandler,
    private val tag: String = "QLiveFollowEvaluateQuestionView"
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(tag, "reportReply error ${exception.stackTraceToString()}")
    }
}

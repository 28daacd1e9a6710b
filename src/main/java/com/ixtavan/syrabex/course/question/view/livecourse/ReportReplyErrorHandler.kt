/*
 * Logs each uncaught coroutine exception with its full stack trace at debug level, and sits in the
 * context under the key the constructor receives.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ReportReplyErrorHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val TAG = "QLiveInteractFollowQuestionView"
        // stackTraceToString includes the message and any causes, unlike the message-only log in
        // PrepareErrorHandler.
        XLog.d(TAG, "reportReply error ${exception.stackTraceToString()}")
    }
}

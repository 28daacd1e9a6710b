/*
 * Logs each uncaught coroutine exception's stack trace at debug level under a fixed tag, so a
 * failed coroutine leaves only that log line.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class StopPushUserInteractErrorHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The tag is rebuilt as a local on every call rather than held in a field.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val TAG = "QLiveInteractFollowQuestionView"
        XLog.d(
            TAG,
            "stopPushUserInteractStream error : ${exception.stackTraceToString()}"
        )
    }
}

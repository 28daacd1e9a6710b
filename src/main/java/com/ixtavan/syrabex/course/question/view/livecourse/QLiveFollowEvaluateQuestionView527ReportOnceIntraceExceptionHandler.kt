/*
 * Coroutine exception handler that logs an uncaught exception's full stack trace at debug level
 * and then stops, with no rethrow or retry.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QLiveFollowEvaluateQuestionView527ReportOnceIntraceExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            TAG,
            "reportOnceIntrace error${exception.stackTraceToString()}"
        )
    }

    companion object {
        /**
         * Fixed tag, used because this handler holds no view whose tag it could borrow.
         */
        private const val TAG = "QBaseLiveInteractQuestionView"
    }
}

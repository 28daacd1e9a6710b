/*
 * Coroutine exception handler for reporting a failed question result. Because it is keyed by
 * CoroutineExceptionHandler, it receives uncaught exceptions from root coroutines whose context
 * includes it.
 */
package com.ixtavan.syrabex.course.vm

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 上报题目结果失败协程exceptionhandler
 */
class ReportQuestionFailureExceptionHandler : AbstractCoroutineContextElement(
    CoroutineExceptionHandler
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Records the whole stack trace under the PhaseViewModel tag. The exception is not
        // rethrown or passed on.
        XLog.d("PhaseViewModel", "reportInternal error : ${exception.stackTraceToString()}")
    }
}

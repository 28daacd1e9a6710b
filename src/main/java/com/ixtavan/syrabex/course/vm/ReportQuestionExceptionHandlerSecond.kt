/*
 * Coroutine context element that acts as the exception handler for reporting question results. It
 * is keyed by CoroutineExceptionHandler, so uncaught failures from root coroutines launched with
 * it reach handleException.
 */
package com.ixtavan.syrabex.course.vm

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 上报题目结果协程exceptionhandler
 */
internal class ReportQuestionExceptionHandlerSecond : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logs the full stack trace under the PhaseViewModel tag and does not rethrow, so the
        // failure ends here.
        XLog.d("PhaseViewModel", "reportInternal error : ${exception.stackTraceToString()}")
    }
}

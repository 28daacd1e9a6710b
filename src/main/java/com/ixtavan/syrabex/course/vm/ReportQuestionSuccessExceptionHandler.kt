/*
 * Coroutine exception handler for reporting a successful question result. It is keyed by
 * CoroutineExceptionHandler, so uncaught exceptions from root coroutines launched with it come
 * here.
 */
package com.ixtavan.syrabex.course.vm

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 上报题目结果成功协程exceptionhandler
 */
internal class ReportQuestionSuccessExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logs only the message, which may be null and then prints as "null", so the stack trace
        // is lost.
        XLog.d("PhaseViewModel", "reportInternal error : ${exception.message}")
    }
}

/*
 * Coroutine exception handler that only logs an uncaught failure's stack trace, holding no view
 * model and taking no recovery step.
 */
package com.ixtavan.syrabex.course.vm

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class NextExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("PhaseViewModel", "unkonw session report error ${exception.stackTraceToString()}")
    }
}

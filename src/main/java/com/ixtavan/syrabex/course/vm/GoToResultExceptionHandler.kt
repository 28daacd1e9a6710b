/*
 * Coroutine exception handler: when a coroutine launched with it fails, it logs the stack trace
 * and still calls realToResult on its view model, so the error doesn't stop that step.
 */
package com.ixtavan.syrabex.course.vm

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GoToResultExceptionHandler(private val model: PhaseViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("PhaseViewModel", "goToResult error ${exception.stackTraceToString()}")
        model.realToResult()
    }
}

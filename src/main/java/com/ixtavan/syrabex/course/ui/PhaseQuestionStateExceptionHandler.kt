/*
 * Coroutine exception handler for the question-state work of a PhaseActivity: any exception that
 * reaches it is only written to the debug log with its message, and nothing is rethrown or shown.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class PhaseQuestionStateExceptionHandler(private val activity: PhaseActivity): AbstractCoroutineContextElement(
    CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "currentQuestionState error -> message = ${exception.message}")
    }
}

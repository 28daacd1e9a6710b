/*
 * Coroutine exception handler for CourseActivity: placed in a coroutine's context, it receives
 * that coroutine's uncaught exceptions and only logs them.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class CourseErrorHandler1(private val activity: CourseActivity) :
    CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // Only the message is logged, so a null message prints as "null".
        XLog.d(activity.TAG,"error -> message = ${exception.message}")
    }
}

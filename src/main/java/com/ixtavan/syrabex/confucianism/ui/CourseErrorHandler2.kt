/*
 * Coroutine exception handler that behaves the same as CourseErrorHandler1 and logs an uncaught
 * coroutine exception's message under the activity's TAG.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The CoroutineExceptionHandler key lets this element be added to a coroutine context with +.
 */
class CourseErrorHandler2(private val activity: CourseActivity) :
    CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        XLog.d(activity.TAG,"error -> message = ${exception.message}")
    }
}

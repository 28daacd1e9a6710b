/*
 * Coroutine exception handler that writes only the message of an uncaught exception to the debug
 * log under the activity's tag, without rethrowing.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class PoemErrorHandler(key: CoroutineExceptionHandler.Key, private val activity: ReviewLiveCourseActivity) :  AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A null message is printed as "null".
        XLog.d(activity.TAG, "error -> message = ${exception.message}")
    }
}

/*
 * Coroutine exception handler tied to a LiveCourseManagerV3 that logs an uncaught exception's
 * message under the manager's TAG.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CleanCourseErrorHandler(private val manager: LiveCourseManagerV3) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key = CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged, which can print null, and nothing is rethrown.
        XLog.d(manager.TAG, "error -> message = ${exception.message}")
    }
}

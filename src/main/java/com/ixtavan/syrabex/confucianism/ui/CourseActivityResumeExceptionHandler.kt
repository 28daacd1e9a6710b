/*
 * Coroutine exception handler for resource handling that logs the full stack trace under the
 * activity's tag, so a failure leaves only a log entry.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CourseActivityResumeExceptionHandler(private val activity: CourseActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The full stack trace is logged here, not just the message.
        XLog.d(activity.TAG, "handleResource error ${exception.stackTraceToString()}")
    }
}

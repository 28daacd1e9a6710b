/*
 * Logs the full stack trace of any uncaught coroutine exception under the activity's TAG; the
 * exception is only logged, not rethrown.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Callers pass CoroutineExceptionHandler.Key so that coroutines can find this handler in their
 * context.
 */
class CourseActivityOnResumeExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: CourseActivity
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "handleResource error ${exception.stackTraceToString()}")
    }
}

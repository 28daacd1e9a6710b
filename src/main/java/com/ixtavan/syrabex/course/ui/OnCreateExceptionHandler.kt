/*
 * Coroutine exception handler that logs the full stack trace of any uncaught exception under the
 * activity's tag at debug level. It rethrows nothing, so the failing coroutine just ends.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class OnCreateExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: ReviewLiveCourseActivity): AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "oncreate error ${exception.stackTraceToString()}")
    }
}

/*
 * Coroutine exception handler that writes the full stack trace of an uncaught exception from UV
 * reporting to the debug log under the activity's tag.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ReportUvErrorHandler(key: CoroutineExceptionHandler.Key, private val activity: ReviewLiveCourseActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The exception is swallowed after logging, so reporting failures stay silent.
        XLog.d(activity.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }

}

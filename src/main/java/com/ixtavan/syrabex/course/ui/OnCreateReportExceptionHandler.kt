/*
 * Coroutine exception handler that writes the full stack trace, prefixed with a reportUV error
 * label, to the debug log under the activity's tag. Nothing is rethrown or retried.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class OnCreateReportExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: ReviewLiveCourseActivity): AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }
}

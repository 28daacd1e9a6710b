/*
 * Acts as a coroutine exception handler that logs the stack trace, then, if the activity's
 * reportAttendHandler is set, posts an empty message with what = 2 to it after 1000 ms.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PhaseActivityReportAttendanceExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PhaseActivity,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "reportAttendance error :${exception.stackTraceToString()}")
        activity.reportAttendHandler?.sendEmptyMessageDelayed(2, 1000)
    }
}

/*
 * Acts as a coroutine exception handler that logs the full stack trace under the activity's tag,
 * in text naming reportUV; nothing is retried and the failure goes no further.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PhaseActivityPhaseStartLayoutExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PhaseActivity,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }
}

/*
 * Coroutine exception handler for a UV log report from the phase screen. It logs the full stack
 * trace under the activity's tag and does not retry the report.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ReportUvExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: PhaseActivity) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }

}

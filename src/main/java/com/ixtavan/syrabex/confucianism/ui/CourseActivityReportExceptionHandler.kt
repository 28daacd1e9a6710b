/*
 * Coroutine exception handler for UV reporting that logs the full stack trace at debug level under
 * a fixed tag, then swallows the exception.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CourseActivityReportExceptionHandler(key:CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key),CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("PhaseActivity","LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }
}

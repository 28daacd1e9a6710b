/*
 * Exception handler for UV reporting that logs the full stack trace at debug level.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ReportUvExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // No activity is passed in, so the log tag is a fixed string.
        XLog.d("PhaseActivity", "LogRepo.instance.reportUV error ${exception.stackTraceToString()}" )
    }

}

/*
 * Coroutine exception handler, registered under the CoroutineExceptionHandler key, that logs an
 * uncaught exception's full stack trace under the manager's TAG.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DispatchStatusErrorHandler(
    private val manager: LiveCourseManagerV3
) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key = CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logging is the only handling; the exception is not rethrown.
        XLog.d(manager.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }
}

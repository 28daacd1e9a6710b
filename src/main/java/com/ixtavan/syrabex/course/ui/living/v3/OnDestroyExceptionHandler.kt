/*
 * Coroutine exception handler for the destroy-time reporting work. It logs the failure's full
 * stack trace under the manager's tag and does not rethrow it.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class OnDestroyExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val manager: LiveCourseManagerV3
) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Any exception that reaches this handler is logged under the reportUV label, whatever its
        // real source.
        XLog.d(manager.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }
}

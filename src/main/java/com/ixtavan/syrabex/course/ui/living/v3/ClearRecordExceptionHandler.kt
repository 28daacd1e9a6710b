/*
 * Coroutine exception handler, keyed under CoroutineExceptionHandler so a coroutine context can
 * carry it, that only logs uncaught exceptions.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ClearRecordExceptionHandler(private val manager: LiveCourseManagerV3) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    /**
     * Logs the whole stack trace at debug level under the manager's tag.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "clearRecord error :${exception.stackTraceToString()}")
    }
}

/*
 * Coroutine exception handler for interaction-event work. It logs the complete stack trace under
 * the manager's tag, and the coroutine's failure goes no further.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class OnEventExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val manager: LiveCourseManagerV3
) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The full stack trace is logged, not only the message.
        XLog.d(manager.TAG, "LiveCourseInteractEvent error ${exception.stackTraceToString()}")
    }
}

/*
 * Coroutine exception handler for the main player status work. It writes the failure's message to
 * the debug log under the manager's tag and does nothing else.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller passes the key, normally CoroutineExceptionHandler.Key, so coroutines can find this
 * handler in their context.
 */
internal class MainPlayerStatusExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val manager: LiveCourseManagerV3
) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged here, without the stack trace.
        XLog.d(manager.TAG, "error -> message = ${exception.message}")
    }
}

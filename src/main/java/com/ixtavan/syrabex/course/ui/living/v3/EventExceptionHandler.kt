/*
 * Coroutine exception handler that logs an uncaught failure's full stack trace under the manager's
 * tag and takes no recovery step.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Registering under CoroutineExceptionHandler.Key puts this element in the context's handler slot,
 * so it replaces any other handler there.
 */
class EventExceptionHandler(key: CoroutineExceptionHandler.Key, private val manager: LiveCourseManagerV3) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "LiveCourseInteractEvent error ${exception.stackTraceToString()}")
    }
}

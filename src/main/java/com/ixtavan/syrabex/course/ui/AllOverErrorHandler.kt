/*
 * A coroutine exception handler that logs an uncaught exception's message under the activity's tag
 * and does not rethrow it.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller passes CoroutineExceptionHandler.Key so that coroutines find this element as their
 * exception handler.
 */
class AllOverErrorHandler(key: CoroutineExceptionHandler.Key, private val activity: PhaseActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "allOver error -> message = ${exception.message}")
    }
}

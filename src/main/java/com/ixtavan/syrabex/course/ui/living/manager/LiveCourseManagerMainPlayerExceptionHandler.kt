/*
 * A coroutine exception handler for main player work: it logs the failure's message at debug level
 * under the manager's tag and does not rethrow it.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Callers pass CoroutineExceptionHandler.Key so the coroutine machinery can find this element as
 * the context's handler.
 */
internal class LiveCourseManagerMainPlayerExceptionHandler(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(LiveCourseManager.TAG, "error -> message = ${exception.message}")
    }
}

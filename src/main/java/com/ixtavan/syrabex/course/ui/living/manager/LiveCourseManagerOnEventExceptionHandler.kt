/*
 * A coroutine exception handler for interaction event work: it writes the full stack trace to the
 * debug log under the manager's tag.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class LiveCourseManagerOnEventExceptionHandler(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(key) {
    /**
     * Only logging happens here, so the failed coroutine's error goes no further.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(LiveCourseManager.TAG, "LiveCourseInteractEvent error ${exception.stackTraceToString()}")
    }
}

/*
 * Coroutine exception handler that only logs the exception message under the manager's tag. It is
 * built with CoroutineExceptionHandler.Key, so it fills the handler slot of any context it joins.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class LiveCourseManagerRefreshExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(LiveCourseManager.TAG, "error -> message = " + exception.message)
    }
}

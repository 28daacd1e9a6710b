/*
 * Coroutine exception handler for reservation work that only logs the exception message at debug
 * level under a fixed tag; nothing is rethrown or shown.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CourseActivityLiveReserveExceptionHandler(key:CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key),CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("LiveReserve","goreserve error: ${exception.message}")
    }
}

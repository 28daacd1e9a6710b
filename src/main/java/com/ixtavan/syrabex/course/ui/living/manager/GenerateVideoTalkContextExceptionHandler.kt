/*
 * Coroutine exception handler that reports an uncaught exception by logging only its message at
 * debug level.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Context lookups find this element as the exception handler only when it is given
 * CoroutineExceptionHandler.Key.
 */
class GenerateVideoTalkContextExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(LiveCourseManager.TAG, "error -> message = ${exception.message}")
    }
}

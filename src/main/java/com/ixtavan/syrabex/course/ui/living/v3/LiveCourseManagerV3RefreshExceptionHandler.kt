package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key must be CoroutineExceptionHandler.Key so coroutines find this handler in their context.
 */
class LiveCourseManagerV3RefreshExceptionHandler(key: CoroutineExceptionHandler.Key, private val manager: LiveCourseManagerV3) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged, and the exception goes no further.
        XLog.d(manager.TAG, "error -> message = ${exception.message}")
    }
}

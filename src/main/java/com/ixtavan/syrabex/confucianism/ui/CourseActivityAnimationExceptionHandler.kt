/*
 * Coroutine exception handler that logs the failed coroutine's message at debug level under the
 * activity's tag, and does nothing else with the error.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 动画结束后处理资源的异常处理
 */
class CourseActivityAnimationExceptionHandler(private val activity: CourseActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged, not the stack trace.
        XLog.d(activity.TAG, "error : ${exception.message}")
    }
}

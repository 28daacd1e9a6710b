/*
 * Logs uncaught coroutine failures at debug level with the manager's tag and its request id at
 * failure time, and swallows them without rethrowing.
 */
package com.ixtavan.syrabex.course.aistream.aliyun

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class LooperExceptionHandler(key: CoroutineExceptionHandler.Key, private val manager: AIStreamPlayerStateManager) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the exception message is logged, not the stack trace, so a null message shows as
        // "null".
        XLog.d(manager.TAG, "looper uncaught error -> requestId=${manager.mRequestId},errorMessage = ${exception.message}")
    }
}

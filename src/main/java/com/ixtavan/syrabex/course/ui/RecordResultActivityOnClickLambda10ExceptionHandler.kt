/*
 * Coroutine exception handler that only logs the uncaught exception's message under
 * RecordResultActivity's TAG and leaves the screen state unchanged.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class RecordResultActivityOnClickLambda10ExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: RecordResultActivity) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    /**
     * Only the message is logged, not the stack trace, so the failure's origin is not recorded.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "error -> message = ${exception.message}")
    }
}

/*
 * Handles uncaught coroutine exceptions by only logging their message at debug level, and sits in
 * the context under whatever key the caller supplies.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PrepareErrorHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val TAG = "QLiveInteractFollowQuestionView"
        // Only the message is logged, without the stack trace, so a null message prints as null.
        XLog.d(TAG, "onPrepare -> error : ${exception.message}")
    }
}

/*
 * Coroutine exception handler that records uncaught failures at debug level under the given view's
 * tag.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QLiveFollowEvaluateQuestionView527OnDataPreparedExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val view: QLiveFollowEvaluateQuestionView527
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged, with no stack trace, so an exception without a message logs
        // as "onPrepare -> error : null".
        XLog.d(view.TAG, "onPrepare -> error : ${exception.message}")
    }
}

/*
 * Coroutine exception handler that logs any uncaught exception, with its full stack trace, at
 * debug level under the given view's tag, and does nothing else.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Built with CoroutineExceptionHandler.Key so that the coroutine context finds it as its handler.
 */
class QLiveFollowEvaluateQuestionView527OnActivityPauseExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val view: QLiveFollowEvaluateQuestionView527
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            view.TAG,
            "stopPushUserInteractStream error : ${exception.stackTraceToString()}"
        )
    }
}

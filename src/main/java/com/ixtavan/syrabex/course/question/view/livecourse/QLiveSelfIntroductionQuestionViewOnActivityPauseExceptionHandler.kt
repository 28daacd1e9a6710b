/*
 * Coroutine exception handler that only logs a failure from stopping the pushed user interaction
 * stream, with its full stack trace, under the view's log tag; it rethrows nothing and changes no
 * state.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QLiveSelfIntroductionQuestionViewOnActivityPauseExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveSelfIntroductionQuestionView",
            "stopPushUserInteractStream error : ${exception.stackTraceToString()}"
        )
    }
}

/*
 * Coroutine exception handler for the silence path: it logs the stack trace, then calls
 * view.next(4), so a failure there still moves the view on through next.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QLiveInteractQuestionViewOnSilentExceptionHandler(key: CoroutineExceptionHandler.Key, private val view: QLiveInteractQuestionView) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveInteractQuestionView", "decetorSlient error ${exception.stackTraceToString()}")
        view.next(4)
    }
}

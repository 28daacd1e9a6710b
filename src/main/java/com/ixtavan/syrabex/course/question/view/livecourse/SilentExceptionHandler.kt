/*
 * Coroutine exception handler for the silence path. It logs the full stack trace and then still
 * advances the view with next(4), so an error while handling silence does not leave the question
 * at its current step.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SilentExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val view: QLiveInteractQuestionView
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveInteractQuestionView",
            "decetorSlient error ${exception.stackTraceToString()}"
        )
        view.next(4)
    }
}

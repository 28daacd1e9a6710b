/*
 * Coroutine exception handler that only logs the exception's message, not its stack trace, and
 * takes no other action, so the failure is dropped after logging.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QLiveInteractQuestionViewReportUserSpeakTextExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveInteractQuestionView", "report error -> ${exception.message} ")
    }
}

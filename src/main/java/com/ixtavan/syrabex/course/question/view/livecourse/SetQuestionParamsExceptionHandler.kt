/*
 * Coroutine exception handler for setting question parameters. It consumes any uncaught exception
 * by logging its message under the question view's tag.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SetQuestionParamsExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Unlike the web view setup handler, this logs only the message, not the stack trace, and
        // notifies no handler.
        XLog.d("QLiveH5InteractGameMainQuestionView", "setQuestionParams -> error = ${exception.message}")
    }


}

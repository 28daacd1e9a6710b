package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Pass CoroutineExceptionHandler.Key so coroutines find this as their exception handler.
 */
class ShowQuestionExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged; a null message prints "null" and nothing is rethrown.
        XLog.d(
            "QLiveInteractQuestionView",
            "showQuestion -> error:${exception.message}"
        )
    }
}

package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Pass CoroutineExceptionHandler.Key so coroutines find this as their exception handler. The tag
 * names the view that uses it: QLiveInteractQuestionView (the default) or
 * QLiveOfflineInteractQuestionView.
 */
class ShowQuestionExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val tag: String = "QLiveInteractQuestionView"
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged; a null message prints "null" and nothing is rethrown or
        // reported or reset.
        XLog.d(
            tag,
            "showQuestion -> error:${exception.message}"
        )
    }
}

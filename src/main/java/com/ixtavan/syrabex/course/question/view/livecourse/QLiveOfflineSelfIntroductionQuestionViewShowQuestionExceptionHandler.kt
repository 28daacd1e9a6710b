/*
 * Logs uncaught coroutine failures at debug level, recording only the exception message. It joins
 * a coroutine context under the key given to its constructor.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs failures raised while showing the question.
 */
class QLiveOfflineSelfIntroductionQuestionViewShowQuestionExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * A null message is printed as the text null in the template, and no stack trace is kept, so
     * the entry shows only the message.
     */
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        XLog.d("QLiveInteractQuestionView","showQuestion -> error:${throwable.message}")
    }
}

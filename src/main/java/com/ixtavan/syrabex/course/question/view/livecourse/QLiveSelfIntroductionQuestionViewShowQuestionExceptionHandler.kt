/*
 * Provides a coroutine exception handler that only writes the exception's message to the debug
 * log. It attaches under the key its caller passes in, and the context can only find it as the
 * handler when that key is CoroutineExceptionHandler.Key.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/*------------------------------------------------------------------------------
 * 这是为协程提供的异常处理类
 * 父类是 AbstractCoroutineContextElement
 *
 *-----------------------------------------------------------------------------*/

private class QLiveSelfIntroductionQuestionViewShowQuestionExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * The context argument is ignored and no stack trace is logged, and a null message is written
     * as "null".
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveInteractQuestionView", "showQuestion -> error:${exception.message}")
    }
}

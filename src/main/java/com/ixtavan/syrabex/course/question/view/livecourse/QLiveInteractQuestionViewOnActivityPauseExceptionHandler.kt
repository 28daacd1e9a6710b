/*
 * Coroutine exception handler that only writes the uncaught exception's full stack trace to the
 * debug log under the QLiveInteractQuestionView tag; it does nothing else, so the failure is
 * handled here.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QLiveInteractQuestionViewOnActivityPauseExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveInteractQuestionView", "stopPushUserInteractStream error : ${exception.stackTraceToString()}")
    }
}

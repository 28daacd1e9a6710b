/*
 * Exception handler for the silence step: it logs the failure's stack trace, then calls
 * view.next(4) so the view moves on even though the step failed.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keeps the view so the handler can advance it after a failure.
 */
internal class QLiveOfflineSelfIntroductionQuestionViewOnSilentExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val view: QLiveOfflineSelfIntroductionQuestionView
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveOfflineSelfIntroductionQuestionView",
            "decetorSlient error " + exception.stackTraceToString()
        )
        view.next(4)
    }
}

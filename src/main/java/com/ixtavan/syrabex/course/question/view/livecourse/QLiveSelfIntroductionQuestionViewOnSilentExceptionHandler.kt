/*
 * Coroutine exception handler for the silence-detection step: it logs the failure with its stack
 * trace and still hands control to the view by calling next(4, null).
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QLiveSelfIntroductionQuestionViewOnSilentExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val view: QLiveSelfIntroductionQuestionView
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveSelfIntroductionQuestionView", "decetorSlient error ${exception.stackTraceToString()}")
        view.next(4, null)
    }

}

/*
 * Coroutine exception handler that only logs a failed LogRepo UV report with its stack trace under
 * the view's log tag; the exception is not rethrown and no state changes.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QLiveSelfIntroductionQuestionViewReportUserSpeakTextExceptionHandler(
    key: CoroutineExceptionHandler.Key,
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveSelfIntroductionQuestionView", "LogRepo.getInstance().reportUV error ${exception.stackTraceToString()}")
    }
}

/*
 * Coroutine exception handler for the user speak text work. It only logs the uncaught exception's
 * full stack trace under the question view's tag and does not rethrow or change view state.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class UserSpeakTextExceptionHandler(
    key: CoroutineExceptionHandler.Key,
): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveOfflineSelfIntroductionQuestionView",
            "LogRepo.getInstance().reportUV error ${exception.stackTraceToString()}"
        )
    }
}

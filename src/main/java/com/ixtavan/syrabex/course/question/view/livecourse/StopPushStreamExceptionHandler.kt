/*
 * Coroutine exception handler for stopping the user interaction stream. It only logs the uncaught
 * exception's full stack trace under the view's tag, with no report or state change.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class StopPushStreamExceptionHandler(
   key: CoroutineExceptionHandler.Key
): AbstractCoroutineContextElement(key), CoroutineExceptionHandler{

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveOfflineSelfIntroductionQuestionView",
            "stopPushUserInteractStream error : ${exception.stackTraceToString()}"
        )
    }
}

/*
 * Coroutine exception handler for stopping the user's interaction stream push. It only logs the
 * full stack trace under the live question view's tag. It reports nothing and does not touch the
 * view.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class StopPushUserInteractStreamExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveInteractQuestionView",
            "stopPushUserInteractStream error : ${exception.stackTraceToString()}"
        )
    }
}

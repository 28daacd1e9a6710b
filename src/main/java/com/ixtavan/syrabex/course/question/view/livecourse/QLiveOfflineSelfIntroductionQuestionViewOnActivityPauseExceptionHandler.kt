/*
 * A coroutine exception handler that only logs the uncaught exception's full stack trace under the
 * view's tag. It changes no view state and rethrows nothing.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The handler is filed under the key given here in a coroutine context.
 */
internal class QLiveOfflineSelfIntroductionQuestionViewOnActivityPauseExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveOfflineSelfIntroductionQuestionView",
            "stopPushUserInteractStream error : " + exception.stackTraceToString()
        )
    }
}

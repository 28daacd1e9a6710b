/*
 * A coroutine exception handler that only logs the stack trace under the view's tag, with a
 * message naming a UV report call. It makes no retry and no state change.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class QLiveOfflineSelfIntroductionQuestionViewReadyToAudioDetectorExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveOfflineSelfIntroductionQuestionView",
            "LogRepo.getInstance().reportUV error " + exception.stackTraceToString()
        )
    }
}

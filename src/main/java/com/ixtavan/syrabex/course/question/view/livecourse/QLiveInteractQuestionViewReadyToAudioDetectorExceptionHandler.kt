/*
 * Coroutine exception handler that only logs the stack trace, with a message naming a LogRepo
 * reportUV call; it takes no further action, so the failure ends here.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QLiveInteractQuestionViewReadyToAudioDetectorExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveInteractQuestionView", "LogRepo.getInstance().reportUV error ${exception.stackTraceToString()}")
    }
}

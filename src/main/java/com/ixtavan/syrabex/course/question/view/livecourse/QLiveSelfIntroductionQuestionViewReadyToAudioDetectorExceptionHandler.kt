/*
 * Coroutine exception handler that logs a failed LogRepo UV report with its stack trace; the error
 * goes no further and no view state changes.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QLiveSelfIntroductionQuestionViewReadyToAudioDetectorExceptionHandler(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveSelfIntroductionQuestionView", "LogRepo.getInstance().reportUV error ${exception.stackTraceToString()}")
    }

}

/*
 * Only logs the stack trace of a failed coroutine under the interact view's log tag. It holds no
 * view, so it changes no question state.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ReadyToAudioDetectorExceptionHandler(key: CoroutineExceptionHandler.Key):
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
    /**
     * The exception is consumed here and goes no further.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
            XLog.d(
                    "QLiveOfflineInteractQuestionView",
                    "LogRepo.getInstance().reportUV error ${exception.stackTraceToString()}"
                )
    }

}

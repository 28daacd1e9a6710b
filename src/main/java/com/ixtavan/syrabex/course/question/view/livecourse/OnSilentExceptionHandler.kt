package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class OnSilentExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val view: QLiveOfflineInteractQuestionView
) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
                "QLiveOfflineInteractQuestionView",
                "decetorSlient error ${exception.stackTraceToString()}"
            )
        // Unlike the other handlers here, this one also advances the flow with next(4) instead of
        // only logging.
        view.next(4)

    }
}

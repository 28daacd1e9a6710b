package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class OnSilentExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val view: QLiveOfflineSelfIntroductionQuestionView
) :AbstractCoroutineContextElement(key), CoroutineExceptionHandler{

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveOfflineSelfIntroductionQuestionView",
            "decetorSlient error ${exception.stackTraceToString()}"
        )
        // Unlike the log-only handlers, this one also calls next(4), so the failure still drives
        // the view forward.
        view.next(4)
    }
}

package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Uncaught exceptions that reach this handler are only logged, so a failed
 * LogRepo.getInstance().reportUV call does not propagate.
 */
class ReadyToAudioExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveInteractFollowQuestionView", "LogRepo.getInstance().reportUV error ${exception.stackTraceToString()}")
    }
}

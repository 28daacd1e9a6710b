/*
 * Handles uncaught coroutine exceptions by logging the full stack trace at debug level, and does
 * nothing further to recover.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ReadyToAudioDetectorErrorHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Uses the same tag string as the other handlers in this package, so all their lines can
        // be filtered together.
        val TAG = "QLiveInteractFollowQuestionView"
        XLog.d(TAG, "LogRepo.getInstance().reportUV error ${exception.stackTraceToString()}")
    }
}

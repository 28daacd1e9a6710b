/*
 * Coroutine exception handler for the question-finished record clearing that logs the full stack
 * trace under the manager's tag, keyed as the context's CoroutineExceptionHandler.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class OnQuestionFinishedExceptionHandler(private val manager: LiveCoursePlaybackManager) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * The log label matches clearRecordOnQuestionFinished; the exception is swallowed, not
     * rethrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "clearRecord error :${exception.stackTraceToString()}")
    }
}

/*
 * Coroutine exception handler for pause handling that logs the whole stack trace under the
 * manager's tag, registered under the standard CoroutineExceptionHandler key.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class OnPauseExceptionHandler(private val manager: LiveCoursePlaybackManager) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The full trace is logged, not just the message, and nothing is rethrown.
        XLog.d(manager.TAG, "onPause error : ${exception.stackTraceToString()}")
    }
}

/*
 * Coroutine exception handler, installed under the CoroutineExceptionHandler key, that logs an
 * uncaught failure's message under the manager's tag instead of letting it propagate further.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GenerateVideoTalkContextExceptionHandler(private val manager: LiveCoursePlaybackManager) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The exception is not rethrown, and a null message is logged as the text null.
        XLog.d(manager.TAG, "error -> message = ${exception.message}")
    }
}

/*
 * Coroutine exception handler for play-start work that logs the failure's message under the
 * manager's tag, keyed as the context's CoroutineExceptionHandler element.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class OnPlayStartExceptionHandler(private val manager: LiveCoursePlaybackManager) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Logs and swallows the exception; a message-less exception logs as null.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "onPlayStart -> error : ${exception.message}")
    }
}

/*
 * Coroutine exception handler for main player status work that logs the failure message under the
 * manager's tag, registered under the standard CoroutineExceptionHandler context key.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MainPlayerStatusExceptionHandler(private val manager: LiveCoursePlaybackManager) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Swallows the exception after logging, so the failure ends here rather than crashing.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "error -> message = ${exception.message}")
    }
}

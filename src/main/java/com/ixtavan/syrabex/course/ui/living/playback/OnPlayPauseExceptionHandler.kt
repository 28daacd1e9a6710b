/*
 * Coroutine exception handler for play/pause toggling, placed in a coroutine context under the
 * CoroutineExceptionHandler key, that writes the failure message to the log under the manager's
 * tag.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class OnPlayPauseExceptionHandler(private val manager: LiveCoursePlaybackManager) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Only logs; a null message appears as null.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "onPlayPause -> error : ${exception.message}")
    }
}

/*
 * Coroutine exception handler, registered under the CoroutineExceptionHandler context key, that
 * handles an uncaught coroutine exception by only logging its message at debug level under the
 * manager's TAG with a seek prefix.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class LiveCoursePlaybackManagerSeekExceptionHandler(private val manager: LiveCoursePlaybackManager) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "seek -> error : ${exception.message}")
    }
}

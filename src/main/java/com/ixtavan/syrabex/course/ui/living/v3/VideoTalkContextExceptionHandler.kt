/*
 * Coroutine exception handler keyed under CoroutineExceptionHandler that logs uncaught exceptions
 * under the manager's tag.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class VideoTalkContextExceptionHandler(private val manager: LiveCourseManagerV3) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logs only the message, so the stack trace is dropped and a null message prints as null.
        XLog.d(manager.TAG, "error -> message = ${exception.message}")
    }
}

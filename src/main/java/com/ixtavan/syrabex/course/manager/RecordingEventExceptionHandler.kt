/*
 * Handles uncaught coroutine failures by logging their message as an initialSession error under
 * the heartbeat manager's tag.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key given to the base element is CoroutineExceptionHandler.Key, which lets it act as the
 * context's handler.
 */
private class RecordingEventExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The tag and text match EnterAndInitSessionExceptionHandler's, so these log lines look
        // the same as its lines.
        XLog.d("LiveCourseHeartbeatManager", "initialSession error: ${exception.message}")
    }

}

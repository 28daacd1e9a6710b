/*
 * A coroutine exception handler that only logs the failure message under the OnDemandRecording
 * tag.
 */
package com.ixtavan.syrabex.course.recording

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 录制协程异常处理器
 */
class OnDemandRecordingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged, with no stack trace; a null message shows as "null".
        XLog.e("OnDemandRecording", "OnDemandRecording error: ${exception.message}")
    }
}

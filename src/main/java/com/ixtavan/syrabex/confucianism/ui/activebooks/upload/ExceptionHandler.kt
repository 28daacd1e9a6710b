/*
 * Logs uncaught coroutine exceptions under the upload manager's log tag; it records only the
 * exception message.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.upload

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Only the message is logged, so the stack trace is dropped, and a null message prints as
     * "null".
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "ActiveBooksPicUploadManager",
            "error -> ${exception.message}"
        )
    }
}

/*
 * Coroutine exception handler for the transfer exit animation. It logs only the exception message
 * under the activity's tag, and the failure goes no further, with no retry.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class TransferExitAnimExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: PhaseActivity) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            activity.TAG,
            "showTransferExitAnim error -> message = ${exception.message}"
        )
    }

}

/*
 * Coroutine exception handler for the activity that only logs the failing exception's message
 * under the activity's TAG. It changes no UI, so a coroutine that fails under it ends without any
 * user feedback.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class DynamicBalanceVoiceExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: RecordResultActivity) :
    AbstractCoroutineContextElement(
        key
    ), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        XLog.d(activity.TAG, "error -> message = " + exception.message)
    }
}

/*
 * Coroutine exception handler for building the read-result view; it only logs the full stack trace
 * under the activity's tag and shows nothing to the user.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ShowReadResultExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PictureReadActivity
) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "showReadResultView error ${exception.stackTraceToString()}")
    }
}

/*
 * Coroutine exception handler that logs only the message of any uncaught exception, without its
 * stack trace, under the activity's TAG, and does not rethrow it.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class VideoResErrorHandler(key: CoroutineExceptionHandler.Key, private val activity: ExpansionAlbumPlayActivity) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "error -> message = ${exception.message}")
    }
}

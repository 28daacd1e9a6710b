/*
 * Catches uncaught coroutine failures for the album play activity and only logs them; nothing is
 * rethrown, retried or shown to the user.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExpansionAlbumPlayActivityCoroutineExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: ExpansionAlbumPlayActivity
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logs at debug level with the full stack trace under the activity's TAG, whatever
        // coroutine failed.
        XLog.d(activity.TAG, "getAlbumListInfo error v${exception.stackTraceToString()}")
    }
}

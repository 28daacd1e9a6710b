/*
 * Coroutine exception handler whose log text labels failures as getAlbumListInfo errors; any
 * uncaught exception is only logged, with its full stack trace, under the activity's TAG.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AlbumListErrorHandler(key: CoroutineExceptionHandler.Key, private val activity: ExpansionAlbumPlayActivity) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Nothing is rethrown or shown to the user.
        XLog.d(activity.TAG, "getAlbumListInfo error v${exception.stackTraceToString()}")
    }
}

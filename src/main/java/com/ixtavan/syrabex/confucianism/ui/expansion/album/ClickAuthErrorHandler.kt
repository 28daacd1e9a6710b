/*
 * Coroutine exception handler whose log text labels failures as getAuthFromNet errors from a
 * click; any uncaught exception is only logged with its stack trace under the activity's TAG.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ClickAuthErrorHandler(key: CoroutineExceptionHandler.Key, private val activity: ExpansionAlbumPlayActivity) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "getAuthFromNet error v${exception.stackTraceToString()}")

    }
}

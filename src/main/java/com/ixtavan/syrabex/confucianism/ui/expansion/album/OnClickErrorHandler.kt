/*
 * A coroutine exception handler tied to an activity; it logs the full stack trace of an exception
 * under the activity's tag, labelled as a getAuthFromNet error.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class OnClickErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: ExpansionAlbumPlayActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "getAuthFromNet error v${exception.stackTraceToString()}")
    }

}

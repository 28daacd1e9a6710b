/*
 * A coroutine exception handler tied to an activity; it only logs the exception message under the
 * activity's tag.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key has the type CoroutineExceptionHandler.Key, so a context holding this element uses it as
 * its exception handler.
 */
internal class InitObserverVideoErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: ExpansionAlbumPlayActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "error -> message = ${exception.message}")
    }
}

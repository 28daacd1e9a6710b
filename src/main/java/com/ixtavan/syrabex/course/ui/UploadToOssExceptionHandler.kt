/*
 * Coroutine exception handler that logs the full stack trace under the activity's TAG with a
 * getOpusId error prefix. It makes no UI change, so the failed flow just stops.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class UploadToOssExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: RecordResultActivity) :
    AbstractCoroutineContextElement(
        key
    ), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        XLog.d(activity.TAG, "getOpusId error : " + exception.stackTraceToString())
    }
}

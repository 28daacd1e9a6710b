/*
 * Coroutine exception handler that logs the full stack trace with a getOpusId error prefix under
 * RecordResultActivity's TAG; it hides no loader and shows no dialog.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class RecordResultActivityUploadToOssExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: RecordResultActivity) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    /**
     * Nothing else is done, so the screen keeps whatever loading state it had when the coroutine
     * failed.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "getOpusId error : ${exception.stackTraceToString()}")
    }
}

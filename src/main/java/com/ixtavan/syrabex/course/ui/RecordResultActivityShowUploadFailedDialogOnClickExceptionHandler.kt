/*
 * Coroutine exception handler for a failed remix: it logs the full stack trace and sends
 * RecordResultActivity on to its result screen.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class RecordResultActivityShowUploadFailedDialogOnClickExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: RecordResultActivity) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    /**
     * Unlike the retry-dialog handlers, failure here ends in goToResult, so the user moves on
     * without a retry.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "remix fail ${exception.stackTraceToString()}")
        activity.goToResult()
    }
}

/*
 * Coroutine exception handler that logs the full stack trace with a getOpusId error prefix under
 * RecordResultActivity's TAG, with no UI recovery.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class RecordResultActivityUploadToOssOnSuccessLambda1ExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: RecordResultActivity) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    /**
     * Unlike the inline handler in the upload success path, this one does not hide the loader or
     * offer a retry.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "getOpusId error : ${exception.stackTraceToString()}")
    }
}

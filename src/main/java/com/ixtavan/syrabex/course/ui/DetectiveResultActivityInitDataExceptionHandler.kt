/*
 * Coroutine exception handler tied to a DetectiveResultActivity. It logs the full stack trace of
 * any uncaught exception under the activity's TAG, with a fixed "getOpusPageInfo error" prefix,
 * and does not recover.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DetectiveResultActivityInitDataExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: DetectiveResultActivity) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "getOpusPageInfo error : ${exception.stackTraceToString()}")
    }

}

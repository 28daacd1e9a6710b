/*
 * Coroutine exception handler tied to a DetectiveResultActivity. Any uncaught exception in a
 * coroutine carrying it is logged at debug level under the activity's TAG, message only, with no
 * recovery.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DetectiveResultActivityInitObserverExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: DetectiveResultActivity) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "error -> message = ${exception.message}")
    }
}

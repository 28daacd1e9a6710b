/*
 * Logs the message of any uncaught coroutine exception at debug level under the fixed tag
 * "BaseJsBridge". Unlike the other handlers here, it holds no activity, so it cannot use an
 * activity's TAG.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DetectiveResultActivityDetectiveWebviewJsLoadFinishExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A null message prints as "null" in the template.
        XLog.d("BaseJsBridge", "error -> message = ${exception.message}")
    }

}

/*
 * Coroutine exception handler bound to a DetectiveResultActivity; it logs any uncaught exception
 * from a coroutine that carries it, at debug level under the activity's TAG.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DetectiveResultActivityCreateQuestionViewExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: DetectiveResultActivity) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged, with no stack trace.
        XLog.d(activity.TAG, "error -> message = ${exception.message}")
    }

}

/*
 * Coroutine exception handler that logs an uncaught exception's message at debug level under the
 * activity's tag and then swallows it, so the coroutine fails without a crash.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CourseActivityInitViewExceptionHandler(key:CoroutineExceptionHandler.Key,val activity: CourseActivity): AbstractCoroutineContextElement(key),CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG,"error : ${exception.message}")
    }
}

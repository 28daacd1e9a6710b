/*
 * Coroutine exception handler that logs an uncaught exception's message under the live course
 * manager's tag and does nothing else with it.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class RefreshDialogExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A null exception message is logged as the text "null".
        XLog.d(
            LiveCourseManager.TAG, "error -> message = ${
                exception.message
            }"
        )
    }

}

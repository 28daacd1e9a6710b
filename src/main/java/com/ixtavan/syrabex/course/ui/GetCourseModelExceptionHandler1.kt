/*
 * Writes the message of a coroutine's uncaught exception to the debug log when this handler sits
 * in that coroutine's context.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GetCourseModelExceptionHandler1 : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * Message only; null prints as "null".
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("BaseJsBridge", "getCourseModel error -> message = ${exception.message}")
    }
}

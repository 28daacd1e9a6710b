/*
 * Coroutine exception handler that logs any failure and resumes the given continuation with true,
 * so a failed load ends the wait just as a finished one does.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoadVideoExceptionHandler(key: CoroutineExceptionHandler.Key, private val cont: Continuation<Boolean>) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("loadVideoToPrepared", "loadVideoToPrepared error")
        cont.resumeWith(Result.success(true))
    }

}

package com.ixtavan.syrabex.course.vm

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs only the exception message, without a stack trace; there is no retry or fallback.
 */
class OnSuccessExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("PhaseViewModel", "reportInternal error : ${exception.message}")
    }
}

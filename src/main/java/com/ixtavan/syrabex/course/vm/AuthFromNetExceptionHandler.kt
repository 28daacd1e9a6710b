/*
 * Coroutine exception handler: when a coroutine launched with it fails, it logs the full stack
 * trace and then calls playByVideoUrl on its view model.
 */
package com.ixtavan.syrabex.course.vm

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AuthFromNetExceptionHandler(private val model: PhaseViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("PhaseViewModel", "getAuthFromNet ${exception.stackTraceToString()}")
        model.playByVideoUrl()
    }
}

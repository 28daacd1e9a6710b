package com.ixtavan.syrabex.course.vm

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Resumes reportQuestion with true when reporting after a successful upload throws, so the caller
 * does not stay suspended.
 */
class OnSuccessExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val contInlined: Continuation<Boolean>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("DetectiveResultViewModel", "reportInternal error : ${exception.stackTraceToString()}")
        contInlined.resume(true)
    }
}

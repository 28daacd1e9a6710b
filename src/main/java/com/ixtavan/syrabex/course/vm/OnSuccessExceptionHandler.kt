package com.ixtavan.syrabex.course.vm

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Resumes reportQuestion with true when reporting after a successful upload throws, so the caller
 * does not stay suspended. Built without a continuation (the PhaseViewModel form), it only logs the failure; the
 * caller gets no result or retry.
 */
class OnSuccessExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val contInlined: Continuation<Boolean>?
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    constructor() : this(CoroutineExceptionHandler, null)

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (contInlined != null) {
            XLog.d("DetectiveResultViewModel", "reportInternal error : ${exception.stackTraceToString()}")
            contInlined.resume(true)
        } else {
            XLog.d("PhaseViewModel", "reportInternal error : ${exception.message}")
        }
    }
}

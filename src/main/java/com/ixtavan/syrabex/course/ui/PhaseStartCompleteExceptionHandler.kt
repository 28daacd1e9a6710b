/*
 * Coroutine exception handler for the phase-start completion work. It logs only the exception
 * message under the activity's tag and absorbs the failure, with no retry or other recovery.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class PhaseStartCompleteExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: PhaseActivity) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            activity.TAG,
            "onPhaseStartComplete error -> message = ${exception.message}"
        )
    }

}

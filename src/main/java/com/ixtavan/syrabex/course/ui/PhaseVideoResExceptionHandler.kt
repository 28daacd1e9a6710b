/*
 * Coroutine exception handler for the activity's video-resource loading: an exception that reaches
 * it is only logged with its message, and it is not rethrown or shown to the user.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class PhaseVideoResExceptionHandler(private val activity: PhaseActivity): AbstractCoroutineContextElement(
    CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "videoRes error -> message = ${exception.message}")
    }
}

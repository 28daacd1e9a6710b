/*
 * A coroutine exception handler that logs failures from releasing the player on destroy, keeping
 * only the message and not rethrowing.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller passes CoroutineExceptionHandler.Key so that coroutines look this element up as their
 * handler.
 */
class OnDestroyErrorHandler(key: CoroutineExceptionHandler.Key, private val activity: PhaseActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "onDestroy -> release player error = ${exception.message}")
    }
}

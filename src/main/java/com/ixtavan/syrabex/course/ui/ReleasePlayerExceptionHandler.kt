/*
 * Coroutine exception handler that logs an uncaught exception's message as an onDestroy
 * player-release error under the activity's TAG, with no other effect.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key parameter's type admits only CoroutineExceptionHandler.Key.
 */
class ReleasePlayerExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: PhaseActivity) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "onDestroy -> release player error = ${exception.message}")
    }
}

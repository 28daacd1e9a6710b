/*
 * Coroutine exception handler for RecordResultActivity that only logs the uncaught exception's
 * message under the activity's TAG and takes no recovery step.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class RecordResultActivityDynamicBalanceVoiceExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: RecordResultActivity) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    /**
     * Nothing else happens, so any loading view or dialog stays as it was when the coroutine
     * failed.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "error -> message = ${exception.message}")
    }
}

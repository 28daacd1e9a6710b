/*
 * Coroutine exception handler that logs only the failure's message, then asks the manager's
 * start-load checker to show its load-failed dialog.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ResumeExceptionHandler(key: CoroutineExceptionHandler.Key, private val manager: LiveCourseManagerV3) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "error -> message = ${exception.message}")
        // Unlike the log-only handlers, this one shows the failure to the user.
        manager.mLiveCourseStartLoadChecker.showLoadFailedDialog()
    }
}

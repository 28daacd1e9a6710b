/*
 * Coroutine exception handler for the resume path that logs the exception message and then asks
 * the manager's start-load checker to show its load-failed dialog.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class OnResumeExceptionHandler constructor(
    key: CoroutineExceptionHandler.Key,
    private val manager: LiveCourseManager
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(LiveCourseManager.TAG, "error -> message = ${exception.message}")
        // The dialog is reached through the manager given at construction.
        manager.mLiveCourseStartLoadChecker.showLoadFailedDialog()
    }
}

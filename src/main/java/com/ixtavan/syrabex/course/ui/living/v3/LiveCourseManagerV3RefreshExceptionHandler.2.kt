package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LiveCourseManagerV3RefreshExceptionHandler(private val manager: LiveCourseManagerV3) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Failures in coroutines run with this handler are only logged and answered with the
     * load-failed dialog. Nothing is rethrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "error -> message = ${exception.message}")
        manager.mLiveCourseStartLoadChecker.showLoadFailedDialog()
    }
}

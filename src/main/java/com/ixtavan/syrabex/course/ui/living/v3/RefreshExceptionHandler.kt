/*
 * Acts as a coroutine exception handler for refresh work: on an uncaught failure, it logs the
 * exception message and shows the load-failed dialog.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The given key becomes this element's key, so the caller must pass CoroutineExceptionHandler.Key
 * for the context to use it as its handler.
 */
class RefreshExceptionHandler(key: CoroutineExceptionHandler.Key, private val manager: LiveCourseManagerV3)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler{

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "error -> message = ${exception.message}")
        manager.mLiveCourseStartLoadChecker.showLoadFailedDialog()
    }
}

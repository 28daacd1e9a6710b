package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key must be CoroutineExceptionHandler.Key so coroutines find this handler in their context.
 * Failures are only logged and go no further; built without a key, the handler also answers with
 * the load-failed dialog.
 */
class LiveCourseManagerV3RefreshExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val manager: LiveCourseManagerV3,
    private val showLoadFailedDialog: Boolean = false
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    constructor(manager: LiveCourseManagerV3) : this(CoroutineExceptionHandler, manager, true)

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "error -> message = ${exception.message}")
        if (showLoadFailedDialog) manager.mLiveCourseStartLoadChecker.showLoadFailedDialog()
    }
}

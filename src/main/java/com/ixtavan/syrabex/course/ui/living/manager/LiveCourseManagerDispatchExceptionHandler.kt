/*
 * Installed as a coroutine context element, it handles uncaught coroutine exceptions only by
 * writing the full stack trace to the debug log under the manager's tag.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LiveCourseManagerDispatchExceptionHandler : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(LiveCourseManager.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }

}

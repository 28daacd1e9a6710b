/*
 * A coroutine exception handler tied to the manager that only writes each exception's full stack
 * trace to the debug log under the manager's tag.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller supplies the key.
 */
class LiveCourseManagerV3DispatchStatusExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val manager: LiveCourseManagerV3,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }
}

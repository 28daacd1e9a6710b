/*
 * Logs the full stack trace of any uncaught coroutine exception at debug level; the getter builds
 * a new handler on every read.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineExceptionHandler

internal val dispatchStatusExceptionHandler: CoroutineExceptionHandler
    get() = CoroutineExceptionHandler { _, exception ->
        XLog.d(LiveCourseManager.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }

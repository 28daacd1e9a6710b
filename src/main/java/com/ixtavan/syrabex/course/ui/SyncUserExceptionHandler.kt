/*
 * Catches uncaught failures from its coroutine and logs the throwable's full stack trace as a
 * string, under a fixed getLiveUserCount prefix and the activity's tag, without rethrowing.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class SyncUserExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: ReviewLiveCourseActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "getLiveUserCount error ${exception.stackTraceToString()}")
    }

}

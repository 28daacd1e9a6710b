/*
 * Handles uncaught failures in the coroutine context it is installed in by logging only the
 * throwable's message under the activity's tag. Nothing is rethrown, retried or shown.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class OnSeekEndExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: ReviewLiveCourseActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        XLog.d(activity.TAG, "error -> message = ${throwable.message}")
    }

}

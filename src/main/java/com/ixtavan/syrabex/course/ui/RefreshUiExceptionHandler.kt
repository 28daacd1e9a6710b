/*
 * Installed as a coroutine context element, it receives uncaught throwables and only writes their
 * message to the debug log under the activity's tag. No state changes and nothing is rethrown.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class RefreshUiExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: ReviewLiveCourseActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        XLog.d(activity.TAG, "error -> message = ${throwable.message}")
    }

}

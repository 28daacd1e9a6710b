/*
 * Handles failures in course-loading coroutines by logging the full stack trace and setting the
 * download state to its error value.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CourseLoadErrorHandler(
    CoroutineExceptionHandler: CoroutineExceptionHandler.Key,
    private val activity: CourseActivity
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "load course error ${exception.stackTraceToString()}")
        // postValue may be called off the main thread. The value 6 is the state
        // updateDownloadState shows as redownload-ready.
        activity.courseViewModel.downloadState.postValue(6)
    }
}

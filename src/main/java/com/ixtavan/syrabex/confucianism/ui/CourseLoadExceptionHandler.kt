/*
 * Coroutine exception handler that logs an uncaught failure's stack trace and posts state 6 to the
 * activity's view model, which sends the screen into the redownload-prompt branch of
 * updateDownloadState.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CourseLoadExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: CourseActivity): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "load course error ${exception.stackTraceToString()}")
        // 6: error state, offers a new download
        activity.courseViewModel.downloadState.postValue(6)
    }

}

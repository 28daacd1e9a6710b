/*
 * Coroutine exception handler whose log text labels failures as getAuthFromNet errors once the
 * list is ready; uncaught exceptions are logged with their full stack trace and not rethrown here.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CourseListErrorHandler(key: CoroutineExceptionHandler.Key, private val activity: ExpansionAlbumPlayActivity) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {

        XLog.d(activity.TAG, "getAuthFromNet when list ready error : ${exception.stackTraceToString()}")
    }
}

/*
 * Coroutine exception handler for data initialization that writes the exception message to the
 * debug log under the activity's tag.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 初始化数据的异常处理
 */
class CourseActivityInitDataExceptionHandler(private val activity: CourseActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A throwable without a message is logged as "null".
        XLog.d(activity.TAG, "error -> message = ${exception.message}")
    }
}

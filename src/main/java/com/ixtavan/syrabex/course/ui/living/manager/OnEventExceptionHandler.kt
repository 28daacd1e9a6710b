/*
 * Exception handler for coroutines handling user events; each uncaught exception is logged at
 * debug level with its full stack trace under LiveCourseManager.TAG, and nothing else.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * description: 用户事件的异常回调
 */
class OnEventExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Unlike MainPlayerStatusExceptionHandler, which logs only the message, this keeps the stack
     * trace.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(LiveCourseManager.TAG, "LiveCourseInteractEvent error ${exception.stackTraceToString()}")
    }
}

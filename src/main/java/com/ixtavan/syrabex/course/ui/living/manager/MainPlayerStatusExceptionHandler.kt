/*
 * Coroutine exception handler for the main-player status watch: each uncaught exception reaching
 * it is logged at debug level under LiveCourseManager.TAG, with its message only and not its stack
 * trace.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * description: 主视频状态监听中的协程异常回调
 */
class MainPlayerStatusExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(LiveCourseManager.TAG, "error -> message = ${exception.message}")
    }
}

/*
 * Coroutine exception handler for an enter-or-exit attendance report. It logs the full stack
 * trace, then queues message 1 on the activity's reportAttendHandler one second later, carrying
 * attendType in arg1 and time in obj.
 */
package com.ixtavan.syrabex.course.ui

import android.os.Message

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ReportEnterOrExitExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: PhaseActivity, private val attendType: Int, private val time: Long) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "reportEnterOrExit error : ${exception.stackTraceToString()}")
        //尝试重新上报
        val msg = Message.obtain()
        msg.what = 1
        msg.arg1 = attendType
        msg.obj = time
        // If reportAttendHandler is null, no retry message is sent at all.
        activity.reportAttendHandler?.sendMessageDelayed(msg, 1000)
    }

}

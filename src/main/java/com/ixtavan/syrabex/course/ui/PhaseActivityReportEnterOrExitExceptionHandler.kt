/*
 * Acts as a coroutine exception handler that logs the stack trace, then sends the attendance type
 * and time it was built with to the activity's reportAttendHandler one second later.
 */
package com.ixtavan.syrabex.course.ui

import android.os.Message
import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PhaseActivityReportEnterOrExitExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PhaseActivity,
    private val attendType: Int,
    private val time: Long,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "reportEnterOrExit error : ${exception.stackTraceToString()}")
        // The message carries what = 1, attendType in arg1 and the boxed Long time in obj; when
        // reportAttendHandler is null it is obtained but never sent.
        val message = Message.obtain()
        message.what = 1
        message.arg1 = attendType
        message.obj = time
        activity.reportAttendHandler?.run {
            sendMessageDelayed(message, 1000)
        }
    }
}

/*
 * Sends an attendance report for the current user and this course and table pair on an IO
 * coroutine, and keeps retrying after failures. When the repository call throws, the coroutine's
 * exception handler posts a delayed message to a main-looper Handler. That Handler's handleMessage
 * calls reportAttendance again, so attempts repeat until one succeeds.
 */
package com.ixtavan.syrabex.course.ui.living.manager.report

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.user.UserConstants
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @Description: 考勤播报
 */
class LiveCourseAttendReporter(val courseId: Int, val courseTableId: Int) {
    companion object {
        /**
         * Holds the reporter only weakly, so a pending retry message does not keep it alive; once
         * it is collected, the message does nothing.
         */
        class ReportHandler constructor(act: WeakReference<LiveCourseAttendReporter>) :
                Handler(Looper.getMainLooper()) {
            private val activity = act
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                activity.get()?.reportAttendance()

            }
        }
    }

    private var reportAttendHandler: ReportHandler? = ReportHandler(WeakReference(this))

    fun reportAttendance() {
        // On failure, retry the report one second later
        GlobalScope.launch(Dispatchers.IO + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // The message content is never read; only its arrival triggers the next attempt.
                reportAttendHandler?.sendEmptyMessageDelayed(0, 1000)
            }
        }) {
            // Any exception thrown here goes to the handler above and schedules the next try.
            CourseDataRepo.instance.attendanceReport(UserConstants.userInfo.uid, courseId, courseTableId)
        }
    }
}

/*
 * Shows the minutes and seconds left until a start time, read against the synced clock from
 * ITimerCheckAndSyncManager. bindData stores the start time and listener, draws the first value,
 * then calls startCountDown. startCountDown runs an IO coroutine that recomputes the remaining
 * time once per second and posts the text to the main thread. Once the start time has passed, or
 * is not positive, it calls the refresh listener and stops. The job is cancelled on rebinding, on
 * being hidden and on detaching.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.format00
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.LiveCourseRefreshListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 开课倒计时
 */
class LiveCourseCountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val mCountDownTime: AppCompatTextView

    private val TAG = "LiveCourseCountDownView"

    private var mJob: Job? = null

    private var mRefreshListener: LiveCourseRefreshListener? = null

    /**
     * Holds -1 until bindData runs. Any value of 0 or less makes the countdown call refresh at
     * once.
     */
    private var mStartTime = -1L

    /**
     * Resolved once at construction by its service key. Its getCurrentTime is treated as
     * milliseconds throughout.
     */
    private var mITimerCheckAndSyncManager: ITimerCheckAndSyncManager =
        ServiceManager.getInstance().getService(
            ITimerCheckAndSyncManager::class.java,
            "service_timer_check_and_sync_manager"
        )

    /**
     * Layout and background are chosen by IS_PAD. Both layouts must contain count_down_time.
     */
    init {
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_activity_live_course_count_down_pad, this)
            setBackgroundResource(R.drawable.bg_corner_9_white_a15)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_activity_live_course_count_down, this)
            setBackgroundResource(R.drawable.bg_corner_7_white_a15)
        }

        mCountDownTime = findViewById(R.id.count_down_time)

    }

    fun bindData(startTime: Long, refreshListener: LiveCourseRefreshListener) {

        this.mStartTime = startTime
        this.mRefreshListener = refreshListener

        // Only a positive remainder is drawn right away. Other cases are left to startCountDown.
        val countDownTimeLong = startTime - mITimerCheckAndSyncManager.getCurrentTime()

        if (countDownTimeLong > 0) {
            refreshUi(countDownTimeLong)
        }

        startCountDown()
    }

    private fun startCountDown() {
        // Cancelling the earlier job keeps repeated bindData calls from leaving two loops writing
        // the same text.
        mJob?.cancel()
        val handler = CoroutineExceptionHandler { _, exception ->
            XLog.d(TAG, "countDown error : ${exception.message}")
        }
        mJob = CoroutineScope(Dispatchers.IO + handler).launch {
            XLog.d(TAG, "mStartTime $mStartTime ")
            if (mStartTime <= 0) {
                mRefreshListener?.refresh()
                return@launch
            }

            val countDownTimeLong = mStartTime - mITimerCheckAndSyncManager.getCurrentTime()

            XLog.d(TAG, "countDownTimeLong $countDownTimeLong ")

            // A remainder of exactly 0 is not negative, so it shows 00:00 and the loop continues.
            if (countDownTimeLong < 0) {
                mRefreshListener?.refresh()
                return@launch
            }

            refreshUi(countDownTimeLong)

            // Example: 65000 ms gives (65000+2000)/500 = 134 passes of about one second each. That
            // is far more than the seconds left, so the loop normally ends through the negative
            // check.
            val repeatTimes = ((countDownTimeLong + 2000) / 500).toInt()

            XLog.d(TAG, "repeatTimes $repeatTimes ")

            repeat(repeatTimes) {
                // The remainder is recomputed from the clock on each pass rather than decremented,
                // so time spent in delay does not pile up as drift.
                val tempCountDownTimeLong = mStartTime - mITimerCheckAndSyncManager.getCurrentTime()
                XLog.d(TAG, "tempCountDownTimeLong $tempCountDownTimeLong ")
                if (tempCountDownTimeLong < 0) {
                    mRefreshListener?.refresh()
                    return@launch
                }
                refreshUi(tempCountDownTimeLong)
                delay(1000)
            }

        }
    }

    private fun refreshUi(tempCountDownTimeLong: Long) {
        // Example: 125000 ms gives minutes 2 and seconds 5 before formatting. Minutes do not wrap
        // at 60.
        val seconds = tempCountDownTimeLong % (60 * 1000) / 1000

        val minutes = tempCountDownTimeLong / (60 * 1000)

        val secondsStringFormat = seconds.toInt().format00()

        val minutesStringFormat = minutes.toInt().format00()

        // This is called from the IO coroutine, so the text update is sent to the main dispatcher.
        MainScope().launch {
            mCountDownTime.text = "$minutesStringFormat:$secondsStringFormat"
        }
    }

    override fun setVisibility(visibility: Int) {
        XLog.d(TAG, "setVisibility $visibility ")
        XLog.d(TAG, Throwable().stackTraceToString())
        // Capturing the job first means the posted block cancels the job running when this was
        // called, not one started later.
        val job = mJob
        MainScope().launch {
            super.setVisibility(visibility)
            if (visibility == View.INVISIBLE || visibility == View.GONE) {
                job?.cancel()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the loop once the view leaves the window.
        mJob?.cancel()
    }
}

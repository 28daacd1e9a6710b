/*
 * Shows a countdown to the next live session, with its date and time, and calls a listener once
 * that time has passed. bindData stores the target time and the listener, writes the date label
 * and starts the countdown. The countdown is a coroutine that reads the current time from the
 * timer service, which is looked up once when the view is built. It refreshes the minute and
 * second views about once a second. Attaching to a window starts it again; detaching, or hiding
 * the view, cancels it.
 */
package com.ixtavan.syrabex.confucianism.ui.book.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.format00
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.utils.NumUtil
import com.ixtavan.syrabex.course.data.CourseBookDto
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CourseStatusBookCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val TAG = "CourseStatusBookCard"

    private var mJob: Job? = null

    private var mListener: () -> Unit = {}

    /**
     * Target time in seconds: the code multiplies it by 1000 before comparing it with the
     * service's current time. At -1 or any value up to 0, startCountDown exits without counting,
     * as it does when the view is attached before bindData.
     */
    private var mNextTime: Long = -1

    /**
     * Kotlin runs initializers in declaration order, so this inflation must stay above the
     * findViewById fields below, or they would find nothing.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_activity_course_book_status_book_card, this)
    }

    private val mITimerCheckAndSyncManager: ITimerCheckAndSyncManager =
        ServiceManager.getInstance()
            .getService(
                ITimerCheckAndSyncManager::class.java,
                "service_timer_check_and_sync_manager"
            )

    private val mMinute: AppCompatTextView = findViewById(R.id.minute)

    private val mSecond: AppCompatTextView = findViewById(R.id.second)

    private val mNextOpenTime: AppCompatTextView = findViewById(R.id.next_time)

    private fun startCountDown() {
        // Cancelling first keeps one countdown per card, because bindData and onAttachedToWindow
        // can both start it.
        mJob?.cancel()
        val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "countDown error : ${exception.message}")
            }
        }
        // The loop, and so the listener, runs on an IO thread; only the text updates switch to the
        // main thread.
        mJob = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            if (mNextTime <= 0) {
                return@launch
            }
            // Milliseconds left; if the target has already passed, the listener fires once and
            // nothing is shown.
            val total = mNextTime * 1000 - mITimerCheckAndSyncManager.getCurrentTime()
            if (total <= 0) {
                mListener.invoke()
                return@launch
            }
            // Caps the iterations so the loop ends even if time stops advancing. For 5000 ms left,
            // count is 5000/500 + 2 = 12. That is more one-second ticks than needed, so the t <= 0
            // check normally ends it first.
            val count = (total / 500).toInt() + 2
            for (i in 0 until count) {
                val t = mNextTime * 1000 - mITimerCheckAndSyncManager.getCurrentTime()
                if (t <= 0) {
                    mListener.invoke()
                    return@launch
                }
                // For t = 125000 ms, minutes are 125000/60000 = 2, shown as "02", and seconds are
                // (125000 % 60000)/1000 = 5, shown as "05". Minutes are not capped at 59, so hours
                // appear as large minute counts.
                var minute = (t / 60000).toString()
                if (t/60000 < 10) {
                    minute = "0${(t/60000)}"
                }
                var second = ((t % 60000)/1000).toString()
                if ((t%60000)/1000 < 10) {
                    second = "0${(t%60000)/1000}"
                }
                withContext(Dispatchers.Main) {
                    mMinute.text = minute
                    mSecond.text = second
                }
                delay(1000)
            }
        }

    }

    /**
     * Replaces any earlier listener and target, then restarts the countdown for the new booking.
     */
    fun bindData(courseBookDto: CourseBookDto, listener: () -> Unit) {
        mListener = listener
        mNextTime = courseBookDto.liveNextTime
        val month = format00(DateTimeUtils.getMonthOfDate(courseBookDto.liveNextTime))
        val day = format00(DateTimeUtils.getDayOfMonth(courseBookDto.liveNextTime))
        val week = NumUtil.getChineseCharactersForWeek(DateTimeUtils.getWeekOfDate(courseBookDto.liveNextTime))
        val startHour = format00(DateTimeUtils.getHourOfDay(courseBookDto.liveNextTime))
        val startMinute = format00(DateTimeUtils.getMINUTE(courseBookDto.liveNextTime))
        mNextOpenTime.text = "${month}.${day} 周${week} ${startHour}:${startMinute}"
        startCountDown()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCountDown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mJob?.cancel()
    }

    /**
     * Hiding cancels the countdown, but setting VISIBLE does not restart it; only bindData or a
     * new attach does.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mJob?.cancel()
        }
    }
}

/*
 * Shows a pre-start card for a reservable live session: the start time as HH:mm, a course icon,
 * colours chosen by course type, and a countdown that ticks about once per second. setStatus
 * stores the session, applies the Chinese or English resources and starts the countdown coroutine
 * on the main dispatcher. The countdown reads a synced clock from a looked-up timer service. When
 * the start time is reached it hides the countdown and posts a SessionEvent. The view cancels the
 * countdown job on detach and restarts it from the stored session on reattach, so setCourseType
 * must be called before setStatus.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.common_library.event.SessionEvent
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.format00
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.utils.CourseIconUtil
import com.ixtavan.syrabex.course.data.vo.SessionLiveInfo

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class LiveReservablePreDoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    companion object {
        const val TAG = "LiveReservablePreDoneView"
    }

    /**
     * Holds the single running countdown; it is cancelled before a new one starts and when the
     * view detaches.
     */
    private var mJob: Job? = null
    /**
     * Kept by setStatus so onAttachedToWindow can restart the countdown after a detach.
     */
    private var sessionLiveInfo: SessionLiveInfo? = null
    /**
     * Selects the resource branch in setStatus: 1 for Chinese, 2 for English; any other value
     * leaves the view's resources unchanged.
     */
    private var courseType = 1


    init {
        LayoutInflater.from(context).inflate(R.layout.course_live_reservable_predone_phase_view, this)
        clipChildren = false
    }

    /**
     * These lookups work because the init block above has already inflated the layout, as Kotlin
     * runs initializers in declaration order.
     */
    private val mIconView: AppCompatImageView = findViewById(R.id.phase_icon)
    private val mNameView: AppCompatTextView = findViewById(R.id.phase_name)
    private val mReserveBtn: TextView = findViewById(R.id.reserve_view)
    private val mCountdownView: TextView = findViewById(R.id.count_down_view)
    private val mStartTime: TextView = findViewById(R.id.start_time)
    private val mTopView: ImageView = findViewById(R.id.top)

    init {
        setBackgroundResource(R.drawable.bg_corner_16_sub_gray_fa)
    }

    /** 倒计时计算*/
    private val mITimerCheckAndSyncManager: ITimerCheckAndSyncManager by lazy {
        // Looked up on the first countdown tick; its getCurrentTime supplies the clock that every
        // remaining-time value is measured against.
        ServiceManager.getInstance().getService(
            ITimerCheckAndSyncManager::class.java,
            "service_timer_check_and_sync_manager"
        ) as ITimerCheckAndSyncManager
    }

    /** 中文 */
    private fun setChineseResource(sessionLiveInfo: SessionLiveInfo, courseId: String) {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        mStartTime.text = "${format.format(DateTimeUtils.longToDate(sessionLiveInfo.liveStartTime))}上课"
        // Takes the entry at index 2 of this course's icon list; an unknown courseId falls back to
        // 0.
        val resource = CourseIconUtil.courseChineseIconMap[courseId]?.get(2) ?: 0
        mTopView.setImageResource(R.drawable.bg_corner_16_top_soft_orange)
        mReserveBtn.setBackgroundResource(R.drawable.bg_orange_corner_100)
        mIconView.setImageResource(resource)
        // This starts the countdown immediately, which covers a view that is already attached when
        // setStatus runs.
        startCountDown(sessionLiveInfo)
    }

    /** 英文 */
    private fun setEnglishResource(sessionLiveInfo: SessionLiveInfo, courseId: String) {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        mStartTime.text = "${format.format(DateTimeUtils.longToDate(sessionLiveInfo.liveStartTime))}上课"
        val resource = CourseIconUtil.courseEnglishIconMap[courseId]?.get(2) ?: 0
        mTopView.setImageResource(R.drawable.bg_corner_16_top_cd6_green)
        mReserveBtn.setBackgroundResource(R.drawable.bg_green_corner_100)
        mIconView.setImageResource(resource)
        startCountDown(sessionLiveInfo)
    }

    fun getReserveView(): TextView {
        return mReserveBtn
    }

    private fun startCountDown(sessionLiveInfo: SessionLiveInfo) {
        val liveStartTime = sessionLiveInfo.liveStartTime
        // Cancelling first keeps two loops from writing to the same TextView.
        mJob?.cancel()
        // This is a fresh scope that is not tied to any lifecycle, so mJob is the only handle for
        // stopping it; uncaught errors are only logged.
        mJob = CoroutineScope(
            Dispatchers.Main + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    XLog.d("LiveReservablePreDoneView", "countDown error : ${exception.message}")
                }
            }).launch {
            // A start time of zero or less is treated as unset, so the countdown text is left
            // untouched.
            if (liveStartTime <= 0) return@launch

            // This is the remaining time in milliseconds; if the start has already passed, the
            // event is posted at once without ticking. For example, 90,500 ms gives 181 + 2 = 183
            // iterations.
            val m = liveStartTime - mITimerCheckAndSyncManager.getCurrentTime()
            if (m <= 0) {
                mCountdownView.visibility = View.GONE
                EventBus.getDefault().post(SessionEvent().apply { type = SessionEvent.TYPE_SESSION_STEP_OK })
            } else {
                // Up to twice as many ticks as remaining seconds, plus two; stops early once the start time is reached
                repeat((m / 500).toInt() + 2) {
                    // The remaining time is recomputed from the clock on each tick, so lateness in
                    // delay does not pile up in the display.
                    val mm = liveStartTime - mITimerCheckAndSyncManager.getCurrentTime()
                    if (mm <= 0) {
                        mCountdownView.visibility = View.GONE
                        EventBus.getDefault().post(SessionEvent().apply { type = SessionEvent.TYPE_SESSION_STEP_OK })
                        return@launch
                    }

                    // Integer division splits the milliseconds into units; for example, 93,784,000
                    // ms gives 1 day, 2 hours, 3 minutes and 4 seconds.
                    val day = (mm / (24 * 60 * 60 * 1000)).toInt()
                    val hour = (mm % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)).toInt()
                    val minute = (mm % (60 * 60 * 1000) / (60 * 1000)).toInt()
                    val second = (mm % (60 * 1000) / 1000).toInt()

                    // The text shows only the two largest units, so the example above reads as
                    // 01天02小时.
                    val countDown = if (day > 0) {
                        "距上课${day.format00()}天${hour.format00()}小时"
                    } else if (hour > 0) {
                        "距上课${hour.format00()}小时${minute.format00()}分"
                    } else {
                        "距上课${minute.format00()}分${second.format00()}秒"
                    }
                    mCountdownView.text = countDown
                    // Cancellation during this suspension ends the loop without posting the event.
                    delay(1000)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The countdown restarts here because onDetachedFromWindow cancelled it.
        sessionLiveInfo?.apply {
            startCountDown(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mJob?.cancel()
    }

    /**
     * This setting takes effect only at the next setStatus call.
     */
    fun setCourseType(courseType: Int) {
        this.courseType = courseType
    }

    fun setName(name: String) {
        mNameView.text = name
    }

    /**
     * courseId is the key into the icon maps; the stored session is reused on reattach.
     */
    fun setStatus(sessionLiveInfo: SessionLiveInfo, courseId: String) {
        this.sessionLiveInfo = sessionLiveInfo
        when (courseType) {
            1 -> {
                setChineseResource(sessionLiveInfo, courseId)
            }
            2 -> {
                setEnglishResource(sessionLiveInfo, courseId)
            }
        }
    }
}

/*
 * Shows a course card's live status inside a ConstraintLayout. bindData passes a CourseInfoDto's
 * fields to refresh, which first hides every status view. It then shows the lock, a start-time
 * label, a live animation or a status text, depending on liveSmallClassState. For state 2,
 * startCountDown launches a main-thread coroutine that rewrites the status text once a second,
 * using the start time minus the clock of the ITimerCheckAndSyncManager service. When that
 * difference reaches zero, the coroutine switches the card to the live look. The running Job is
 * kept in mJob; it is cancelled on each refresh and on detach, and restarted on attach while the
 * stored state is 2.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.format00
import com.ixtavan.syrabex.confucianism.R
import com.baijiahulian.common.utils.TimeUtils
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**课程状态布局*/
class LiveCourseCardViewStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Tag for the countdown coroutine's error log.
     */
    val TAG = "LiveCourseCardViewStatusView"

    /**
     * Last bound course. refresh reads its isSys, and the countdown writes its state and isOpen
     * fields when the start time is reached.
     */
    private var mCourseInfoDto : CourseInfoDto?=null
    // 加锁状态 开课时间
    private val mLockView: View
    private val mStartTimeView: AppCompatTextView

    // 课程状态 正在上课
    private val mLivingLottieAnimationView: LottieAnimationView
    private val mLivingTextView: AppCompatTextView

    private val mLiveStatusTextView: AppCompatTextView
    private val mLiveStartTimeView: AppCompatTextView

    /**
     * The countdown coroutine, if any; cancelled before a new one starts so two loops never write
     * the same text view.
     */
    private var mJob: Job? = null
    /**
     * Start time in milliseconds, compared against the timer service's getCurrentTime; a value of
     * zero or below makes startCountDown return without showing anything.
     */
    private var mNextTime: Long = -1
    /**
     * State from the last refresh; onAttachedToWindow restarts the countdown only when this is 2.
     * The countdown itself never changes it.
     */
    private var mLiveStatus: Int = 1
    /**
     * Resolved once at construction by class and string key; its getCurrentTime is the clock for
     * every countdown step.
     */
    private var mITimerCheckAndSyncManager: ITimerCheckAndSyncManager = ServiceManager.getInstance().getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_course_small_living_status_view, this)
        mLockView = findViewById(R.id.image_lock)
        mStartTimeView = findViewById(R.id.course_start_time)
        mLivingLottieAnimationView = findViewById(R.id.living_anime)
        mLivingTextView = findViewById(R.id.living_status)
        mLiveStatusTextView = findViewById(R.id.live_status)
        mLiveStartTimeView = findViewById(R.id.live_start_time)
    }

    /**
     * Keeps the dto first, because refresh reads mCourseInfoDto?.isSys for states 4 to 6; isOpen
     * counts as open only when it equals 1.
     */
    fun bindData(courseInfoDto: CourseInfoDto) {
        mCourseInfoDto = courseInfoDto
        refresh(courseInfoDto.liveSmallClassState, courseInfoDto.liveRoomVersion,
            courseInfoDto.liveStartTime, courseInfoDto.isOpen == 1, courseInfoDto.courseStartTimeStr)
    }
    private fun showHideStartTimeView(show: Boolean, liveStartTime: Long) {
        if (show)
        {
            // liveStartTime is taken as epoch milliseconds by Date and shown with a " 上课" suffix.
            mLiveStartTimeView.text = TimeUtils.formatTime1(Date(liveStartTime)) + " 上课"
            mLiveStartTimeView.visibility = View.VISIBLE
        }
        else
        {
            mLiveStartTimeView.visibility = View.GONE
        }
    }
    /**
     * 展示课程状态
     */
    private fun refresh(liveStatus: Int, liveRoomVersion: Int, liveTime: Long, isOpen: Boolean, startTime: String?) {
        mLiveStatus = liveStatus
        mNextTime = liveTime
        // resetUI
        mLockView.visibility = View.GONE
        mLivingLottieAnimationView.visibility = View.GONE
        mLivingTextView.visibility = View.GONE
        mLiveStatusTextView.visibility = View.GONE
        mLiveStartTimeView.visibility = View.GONE
        // Resets the status color on every refresh, so a color set by a previous bind does not
        // carry over to a state that leaves it unchanged.
        mLiveStatusTextView.setTextColor(color(2131100802))

        // 不可用
        if (!isOpen) {
            mLockView.visibility = View.VISIBLE
            mStartTimeView.text = startTime
        }

        // Stops any earlier countdown before the new state is drawn. A state other than 2 then
        // keeps only the reset views plus the branch below; a value outside 0 to 7 shows nothing
        // but the lock.
        mJob?.cancel()
        when (liveStatus) {
            // 未开课
            0,
            1 -> {
                showHideStartTimeView(false, liveTime)
            }
            // 准备就绪, 倒计时
            2 -> {
                mLiveStatusTextView.visibility = View.VISIBLE
                showHideStartTimeView(true, liveTime)
                // Left blank until the coroutine's first tick, which runs after being dispatched
                // to the main thread.
                mLiveStatusTextView.text = ""
                mLiveStatusTextView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
                startCountDown()
            }
            // 上课中
            3 -> {
                mLivingLottieAnimationView.visibility = View.VISIBLE
                mLivingTextView.visibility = View.VISIBLE
                showHideStartTimeView(false, liveTime)
            }
            // 正在导出回放
            4 -> {
                showHideStartTimeView(false, liveTime)
                // The replay label appears only when isSys is 1 and liveRoomVersion is not 2; any
                // other combination falls back to the ended text.
                if (mCourseInfoDto?.isSys == 1 && liveRoomVersion != 2) {
                    mLiveStatusTextView.visibility = View.VISIBLE
                    mLiveStatusTextView.text = "回放生成中"
                    mLiveStatusTextView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
                } else {
                    mLiveStatusTextView.visibility = View.VISIBLE
                    mLiveStatusTextView.text = "已结束"
                    mLiveStatusTextView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
                }
            }
            // 下课状态
            5 -> {
                showHideStartTimeView(false, liveTime)
                if (mCourseInfoDto?.isSys == 1 && liveRoomVersion != 2) {
                    mLiveStatusTextView.visibility = View.VISIBLE
                    mLiveStatusTextView.text = "查看回放"
                    mLiveStatusTextView.setTextColor(color(2131100777))
                } else {
                    mLiveStatusTextView.visibility = View.VISIBLE
                    mLiveStatusTextView.text = "已结束"
                    mLiveStatusTextView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
                }
            }

            // Handled exactly like state 5.
            6 -> {
                showHideStartTimeView(false, liveTime)
                if (mCourseInfoDto?.isSys == 1 && liveRoomVersion != 2) {
                    mLiveStatusTextView.visibility = View.VISIBLE
                    mLiveStatusTextView.text = "查看回放"
                    mLiveStatusTextView.setTextColor(color(2131100777))
                } else {
                    mLiveStatusTextView.visibility = View.VISIBLE
                    mLiveStatusTextView.text = "已结束"
                    mLiveStatusTextView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
                }
            }
            // 没有回放
            7 -> {
                showHideStartTimeView(false, liveTime)
                mLiveStatusTextView.visibility = View.VISIBLE
                mLiveStatusTextView.text = "已结束"
                mLiveStatusTextView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
            }
        }
    }

    private fun startCountDown() {
        mJob?.cancel()
        val handler = CoroutineExceptionHandler { _, exception ->
            XLog.d(TAG, "countDown error : ${exception.message}")
        }
        mJob = CoroutineScope(Dispatchers.Main + handler).launch {
            // Guards against a missing start time, since -1 minus the current time would otherwise
            // give a negative difference and switch the card to live.
            if (mNextTime <= 0) {
                return@launch
            }
            val diffInMillis = mNextTime - mITimerCheckAndSyncManager.getCurrentTime()
            if (diffInMillis <= 0) {
                XLog.d("StudyPageRefresh", "CountDownRefreshUI: ${mCourseInfoDto?.courseName}(${mCourseInfoDto?.courseId})")
                mLiveStatusTextView.visibility = View.GONE
                showHideStartTimeView(false, 0)
                // Writes the live state back into the shared dto, so a later bindData with the
                // same object draws state 3 with no lock.
                mCourseInfoDto?.liveSmallClassState = 3
                mCourseInfoDto?.isOpen = 1
                mLivingTextView.visibility = View.VISIBLE
                mLivingLottieAnimationView.visibility = View.VISIBLE
                return@launch
            }

            // Allows up to diffInMillis / 500 + 2 ticks while each tick waits 1000 ms, so the loop
            // normally ends through the time-reached check inside it. For example, 10_000 ms
            // remaining gives 22 iterations, and the check fires after about 10 seconds.
            for (i in 0 until (diffInMillis / 500).toInt() + 2) {
                val newDiffInMillis = mNextTime - mITimerCheckAndSyncManager.getCurrentTime()
                if (newDiffInMillis <= 0) {
                    XLog.d("StudyPageRefresh", "CountDownRefreshUI: ${mCourseInfoDto?.courseName}(${mCourseInfoDto?.courseId})")
                    mLiveStatusTextView.visibility = View.GONE
                    showHideStartTimeView(false, 0)
                    mCourseInfoDto?.liveSmallClassState = 3
                    mCourseInfoDto?.isOpen = 1
                    mLivingTextView.visibility = View.VISIBLE
                    mLivingLottieAnimationView.visibility = View.VISIBLE
                    return@launch
                }
                // Integer division splits the remaining time. For example, 3,725,000 ms gives 0
                // days, 1 hour, 2 minutes and 5 seconds, so the hour-and-minute text is used.
                val distanceDay = (newDiffInMillis / (24 * 60 * 60 * 1000)).toInt()
                val distanceHour = (newDiffInMillis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)).toInt()
                val distanceMinute = (newDiffInMillis % (60 * 60 * 1000) / (60 * 1000)).toInt()
                val distanceSecond = (newDiffInMillis % (60 * 1000) / 1000).toInt()

                // 倒计时文案展示
                val countDownText = if (distanceDay > 0) {
                    "距上课${format00(distanceDay)}天${format00(distanceHour)}小时"
                } else if (distanceHour > 0) {
                    "距上课${format00(distanceHour)}小时${format00(distanceMinute)}分"
                } else {
                    "距上课${format00(distanceMinute)}分${format00(distanceSecond)}秒"
                }
                mLiveStatusTextView.text = countDownText
                // delay is a suspension point that checks for cancellation, so mJob?.cancel() from
                // refresh or detach ends the loop here.
                delay(1000)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The coroutine runs in its own CoroutineScope rather than one tied to this view, so this
        // cancel is what stops it once the view leaves the window.
        mJob?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the countdown after re-attachment. If the start time has passed meanwhile, the
        // first check switches straight to the live look.
        if (mLiveStatus == 2) {
            startCountDown()
        }
    }

}

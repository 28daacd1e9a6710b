/*
 * Renders one live session's phase card. setStatus takes a SessionLiveInfo and picks the Chinese
 * or English styling routine by courseType. That routine sets colors, backgrounds, status text and
 * a start-time label from liveSmallClassState, then hands a phase code and an icon value to the
 * child phase view. State 2 also runs a coroutine countdown against the synchronized clock from
 * ITimerCheckAndSyncManager, which posts a SessionEvent once the start time is reached, and state
 * 3 plays a short wobble rotation of the whole card. Each setStatus and each detach cancels the
 * shared countdown job, reattaching restarts it when the last state was 2, and setCourseType must
 * come before setStatus for a non-default course type.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.common_library.event.SessionEvent
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.format00
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.databinding.CourseLivePhaseViewBinding
import com.ixtavan.syrabex.confucianism.utils.CourseIconUtil
import com.ixtavan.syrabex.course.data.vo.SessionLiveInfo
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class LiveNormalPhaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {


    companion object {
        const val TAG = "LivePhaseView"
    }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * as soon as the field initializes.
     */
    private val binding: CourseLivePhaseViewBinding =
        CourseLivePhaseViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Phase code exposed through getStatus and passed to the child phase view; the styling
     * routines set it to 2 for state 2, 1 for state 3 and 0 for states 4 to 7, and leave it
     * unchanged for any other state.
     */
    private var status = 2

    private var logTag: String = "LiveCourseCardViewStatusView"

    /**
     * Last liveSmallClassState given to setStatus; onAttachedToWindow restarts the countdown only
     * when it equals 2, and the default 1 keeps that from happening before the first setStatus.
     */
    private var mLiveStatus: Int = 1
    /**
     * Handle of the running countdown coroutine; it is cancelled before a new one starts, on every
     * setStatus and on detach, so this view runs at most one countdown.
     */
    private var mJob: Job? = null


    /**
     * Kept by setStatus so onAttachedToWindow can restart the countdown for the same session.
     */
    private var sessionLiveInfo: SessionLiveInfo? = null

    /**
     * Chooses the styling routine in setStatus: 1 goes to setChineseResource, 2 to
     * setEnglishResource, and any other value renders nothing.
     */
    private var courseType: Int = 1

    init {
        initView(context)
    }

    /**
     * Resolved at construction by class and string key; the cast requires the service to be
     * registered by then, otherwise building the view throws. It supplies the clock that the
     * countdown compares liveStartTime with.
     */
    private val mITimerCheckAndSyncManager: ITimerCheckAndSyncManager =
        ServiceManager.getInstance()
            .getService(
                ITimerCheckAndSyncManager::class.java,
                "service_timer_check_and_sync_manager"
            ) as ITimerCheckAndSyncManager

    private fun initView(context: Context) {
        // Lets child views draw outside this layout's bounds instead of being clipped.
        clipChildren = false
    }

    /**
     * Also forwards the type to the child phase view; call this before setStatus, which reads
     * courseType to pick the routine.
     */
    fun setCourseType(courseType: Int) {
        this.courseType = courseType
        binding.livePhasePhaseView.setCourseType(courseType)
    }

    /**
     * Styles the card for the Chinese course type. The local status shadows the field and holds
     * the icon value from courseChineseIconMap: index 2 for state 2, 1 for state 3 and 0 for
     * states 4 to 7, falling back to 0 when courseId has no entry or the lookup yields null.
     */
    private fun setChineseResource(
        sessionLiveInfo: SessionLiveInfo,
        liveRoomVersion: Int,
        courseId: String
    ) {
        XLog.d(logTag, "liveSmallClassState " + sessionLiveInfo.liveSmallClassState)
        // Stays 0 for states outside 2 to 7, which also leave every view and this.status as they
        // were.
        var status = 0
        when (sessionLiveInfo.liveSmallClassState) {
            // Hides the status text and shows the countdown instead; this branch sets no
            // background on the root view, so the last one set by another state remains.
            2 -> {
                this.status = 2
                binding.livePhaseDivider.visibility = View.GONE
                binding.livePhaseTitleBgView.visibility = View.VISIBLE
                binding.livePhaseTitleBgView.setBackgroundResource(R.drawable.bg_corner_16_top_soft_orange)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                status =
                    CourseIconUtil.courseChineseIconMap[courseId]?.get(2) ?: 0
                binding.livePhaseStatus.visibility = View.GONE
                binding.livePhaseCountDownView.visibility = View.VISIBLE
                // setStatus cancelled the previous job just before calling this routine, so this
                // starts the only live countdown.
                startCountDown(sessionLiveInfo)
            }
            // White text on a solid background, plus a one-off wobble from rotate each time this
            // state is applied.
            3 -> {
                this.status = 1
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_45))
                setBackgroundResource(R.drawable.bg_corner_16_main_orange_2b)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.white))
                binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.white))
                status =
                    CourseIconUtil.courseChineseIconMap[courseId]?.get(1) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseStatus.setText("上课中")
                binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.white))
                binding.livePhaseCountDownView.visibility = View.GONE
                rotate()
            }
            4 -> {
                this.status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_white))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_light_orange)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_AE))
                // The wording depends on two inputs: isSys 1 with any liveRoomVersion other than 2
                // shows 回放生成中, and every other pair shows 已结束. For example, isSys 1 with version 1
                // gives 回放生成中, while isSys 1 with version 2 gives 已结束.
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    binding.livePhaseStatus.setText("回放生成中")
                } else {
                    binding.livePhaseStatus.setText("已结束")
                }
                status =
                    CourseIconUtil.courseChineseIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
                binding.livePhaseCountDownView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
            }
            5 -> {
                this.status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_white))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_light_orange)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                // Same condition as state 4, but here the first case shows 查看回放 in a darker gray
                // than the 已结束 text.
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    binding.livePhaseStatus.setText("查看回放")
                    binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
                } else {
                    binding.livePhaseStatus.setText("已结束")
                    binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_AE))
                }
                status =
                    CourseIconUtil.courseChineseIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
            }
            6 -> {
                this.status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_white))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_light_orange)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    binding.livePhaseStatus.setText("查看回放")
                    binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
                } else {
                    binding.livePhaseStatus.setText("已结束")
                    binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_AE))
                }
                status =
                    CourseIconUtil.courseChineseIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
            }
            // Unlike states 4 to 6, this state ignores isSys and liveRoomVersion and always shows
            // 已结束.
            7 -> {
                this.status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_white))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_light_orange)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_AE))
                binding.livePhaseStatus.setText("已结束")
                status =
                    CourseIconUtil.courseChineseIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
            }
            else -> {
            }
        }
        // Runs for every state, unknown ones included, and overwrites any text set through
        // setTime. liveStartTime is converted with DateTimeUtils.longToDate and shown in 24-hour
        // HH:mm form in the device locale, followed by 上课.
        binding.livePhaseTimeView.setText(
            SimpleDateFormat(
                "HH:mm",
                Locale.getDefault()
            ).format(DateTimeUtils.longToDate(sessionLiveInfo.liveStartTime)) + "上课"
        )
        // Passes the phase code and the icon value; for an unknown state these are the previous
        // phase code and icon 0.
        binding.livePhasePhaseView.setStatus(this.status, status)
        // Applied after setStatus, so for state 2 it is the last background call this class makes
        // on the child phase view.
        if (sessionLiveInfo.liveSmallClassState == 2) {
            binding.livePhasePhaseView.setSpecialBackgroundResource(R.drawable.bg_corner_16_bottom_gray)
        }
    }

    /**
     * Mirrors setChineseResource with the same states, branch order and phase codes. It differs in
     * its green backgrounds, its use of courseEnglishIconMap for the icon, a gray status color set
     * in state 2, and resetting the countdown text color in each of states 4 to 7 rather than only
     * in 4.
     */
    private fun setEnglishResource(
        sessionLiveInfo: SessionLiveInfo,
        liveRoomVersion: Int,
        courseId: String
    ) {
        XLog.d(logTag, "liveSmallClassState " + sessionLiveInfo.liveSmallClassState)
        var status = 0
        when (sessionLiveInfo.liveSmallClassState) {
            2 -> {
                this.status = 2
                binding.livePhaseDivider.visibility = View.GONE
                binding.livePhaseTitleBgView.visibility = View.VISIBLE
                binding.livePhaseTitleBgView.setBackgroundResource(R.drawable.bg_corner_16_top_cd6_green)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_96))
                status = CourseIconUtil.courseEnglishIconMap[courseId]?.get(2) ?: 0
                binding.livePhaseStatus.visibility = View.GONE
                binding.livePhaseCountDownView.visibility = View.VISIBLE
                startCountDown(sessionLiveInfo)
            }
            3 -> {
                this.status = 1
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_45))
                setBackgroundResource(R.drawable.bg_corner_16_light_green)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.white))
                binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.white))
                status = CourseIconUtil.courseEnglishIconMap[courseId]?.get(1) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseStatus.setText("上课中")
                binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.white))
                binding.livePhaseCountDownView.visibility = View.GONE
                rotate()
            }
            4 -> {
                this.status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_white))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_soft_green)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_AE))
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    binding.livePhaseStatus.setText("回放生成中")
                } else {
                    binding.livePhaseStatus.setText("已结束")
                }
                status = CourseIconUtil.courseEnglishIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
                binding.livePhaseCountDownView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
            }
            5 -> {
                this.status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_white))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_soft_green)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    binding.livePhaseStatus.setText("查看回放")
                    binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
                } else {
                    binding.livePhaseStatus.setText("已结束")
                    binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_AE))
                }
                status = CourseIconUtil.courseEnglishIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
                binding.livePhaseCountDownView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
            }
            6 -> {
                this.status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_white))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_soft_green)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    binding.livePhaseStatus.setText("查看回放")
                    binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
                } else {
                    binding.livePhaseStatus.setText("已结束")
                    binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_AE))
                }
                status = CourseIconUtil.courseEnglishIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
                binding.livePhaseCountDownView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
            }
            7 -> {
                this.status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_white))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_soft_green)
                binding.livePhaseTimeView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                binding.livePhaseStatus.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_AE))
                binding.livePhaseStatus.setText("已结束")
                status = CourseIconUtil.courseEnglishIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
                binding.livePhaseCountDownView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
            }
            else -> {
            }
        }
        binding.livePhaseTimeView.setText(
            SimpleDateFormat(
                "HH:mm",
                Locale.getDefault()
            ).format(DateTimeUtils.longToDate(sessionLiveInfo.liveStartTime)) + "上课"
        )
        binding.livePhasePhaseView.setStatus(this.status, status)
        if (sessionLiveInfo.liveSmallClassState == 2) {
            binding.livePhasePhaseView.setSpecialBackgroundResource(R.drawable.bg_corner_16_bottom_gray)
        }
    }

    /**
     * Counts down to liveInfo.liveStartTime using the synchronized clock and updates the countdown
     * text about once a second on the main thread. When the start time is reached, at launch or
     * during the loop, it posts TYPE_SESSION_STEP_OK on the default EventBus.
     */
    private fun startCountDown(liveInfo: SessionLiveInfo) {
        val liveStartTime = liveInfo.liveStartTime
        // Cancelling first keeps a restart from onAttachedToWindow, or a repeated state 2, from
        // leaving two loops writing the same view.
        mJob?.cancel()
        // Exceptions thrown in the countdown are only logged, so a failure ends the loop without
        // crashing the app.
        val countDown = CoroutineExceptionHandler { _, exception ->
            XLog.d(logTag, "countDown error : " + exception.message)
        }

        // A fresh scope not tied to any lifecycle; the job stays alive until it is cancelled
        // through mJob or returns.
        mJob = CoroutineScope(Dispatchers.Main + countDown).launch {
            // A liveStartTime of 0 or less starts nothing, so the countdown view keeps whatever
            // text it had.
            if (liveStartTime > 0) {
                val diff = liveStartTime - mITimerCheckAndSyncManager.getCurrentTime()
                // The start time has already passed, so this hides the countdown and posts the
                // event at once, without a single tick.
                if (diff <= 0) {
                    binding.livePhaseCountDownView.visibility = View.GONE
                    EventBus.getDefault().post(SessionEvent().apply { type = SessionEvent.TYPE_SESSION_STEP_OK })
                    return@launch
                }
                // The count is only an upper bound. diff / 500 + 2 gives more than twice as many
                // passes as there are whole seconds, while each pass waits 1000 ms, so the loop
                // ends through the remaining-time check below. For diff = 10,000 ms that is 22
                // passes, and the check returns after about 10.
                repeat((diff / 500L).toInt() + 2){
                    // Recomputed each pass from the clock rather than decremented, so the shown
                    // time follows the synchronized clock even if passes run late.
                    val timesInvolved =
                        liveStartTime - mITimerCheckAndSyncManager.getCurrentTime()
                    if (timesInvolved <= 0) {
                        binding.livePhaseCountDownView.visibility = View.GONE
                        EventBus.getDefault().post(SessionEvent().apply { type = SessionEvent.TYPE_SESSION_STEP_OK })
                        return@launch
                    }
                    // 剩余时间拆分为天、时、分、秒
                    val day = (timesInvolved / (24 * 60 * 60 * 1000)).toInt()
                    val hour = (timesInvolved % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)).toInt()
                    val minute = (timesInvolved % (60 * 60 * 1000) / (1000 * 60)).toInt()
                    val second = (timesInvolved % (60 * 1000) / 1000).toInt()
                    // Shows two units at a time: days and hours when at least a day is left, hours
                    // and minutes when at least an hour is left, otherwise minutes and seconds,
                    // each formatted by format00.
                    val text = if (day > 0) "距上课" + format00(day) + "天" + format00(hour) + "小时"
                    else if (hour > 0) "距上课" + format00(hour) + "小时" + format00(minute) + "分"
                    else "距上课" + format00(minute) + "分" + format00(second) + "秒"
                    binding.livePhaseCountDownView.text = text
                    // Suspends on the main dispatcher, so cancelling mJob ends the loop at this
                    // point.
                    delay(1000)
                }
            }
        }
    }

    /**
     * Returns the phase code from the last recognized state, or 2 before any setStatus.
     */
    fun getStatus(): Int {
        return status
    }

    /**
     * Restarts the countdown that onDetachedFromWindow cancelled, but only when the last state
     * given to setStatus was 2 and a session was stored.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mLiveStatus == 2) {
            sessionLiveInfo?.let {
                startCountDown(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the countdown so a detached view is not updated and does not post the event.
        mJob?.cancel()
    }

    /**
     * Wobbles the whole card around its center with four 150 ms rotations: 0 to -3, then to 1.5,
     * then to -1, then back to 0 degrees. The sequence takes about 600 ms in total, and all four
     * steps share one cubic Bézier interpolator.
     */
    fun rotate() {
        val interpolator =
            PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        val animation1 =
            RotateAnimation(0f, -3f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        animation1.interpolator = interpolator
        animation1.duration = 150
        // fillAfter holds each end angle until the next rotation takes over, so the card does not
        // snap back to 0 between steps.
        animation1.fillAfter = true

        val animation2 =
            RotateAnimation(-3f, 1.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        animation2.interpolator = interpolator
        animation2.duration = 150
        animation2.fillAfter = true

        val animation3 =
            RotateAnimation(1.5f, -1f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        animation3.interpolator = interpolator
        animation3.duration = 150
        animation3.fillAfter = true

        val animation4 =
            RotateAnimation(-1f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        animation4.interpolator = interpolator
        animation4.duration = 150
        animation4.fillAfter = true

        // Each listener starts the next rotation when its own ends; animation4 has no listener, so
        // the sequence stops at 0 degrees.
        animation1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                startAnimation(animation2)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        animation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                startAnimation(animation3)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        animation3.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                startAnimation(animation4)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        // startAnimation replaces any running animation on this view, so calling rotate again
        // restarts the sequence from the first step.
        startAnimation(animation1)
    }


    /**
     * Forwards the name to the child phase view; nothing here stores it.
     */
    fun setName(name: String) {
        binding.livePhasePhaseView.setName(name)
    }

    /**
     * Entry point for a new session state: it stores the info and state for reattachment, cancels
     * any running countdown, then styles the card by courseType. Only state 2 starts a new
     * countdown.
     */
    fun setStatus(sessionLiveInfo: SessionLiveInfo, liveRoomVersion: Int, courseId: String) {
        this.sessionLiveInfo = sessionLiveInfo
        mLiveStatus = sessionLiveInfo.liveSmallClassState
        mJob?.cancel()
        when (courseType) {
            1 -> setChineseResource(
                sessionLiveInfo,
                liveRoomVersion,
                courseId
            )
            2 -> setEnglishResource(
                sessionLiveInfo,
                liveRoomVersion,
                courseId
            )
        }

    }


    /**
     * Sets the time label directly; the next setStatus replaces it with the formatted start time.
     */
    fun setTime(time: String) {
        binding.livePhaseTimeView.setText(time)
    }
}

/*
 * Renders a card for one live session's phase. setStatus takes a SessionLiveInfo and, based on
 * courseType, hands it to one of two parallel styling methods. Each method maps
 * liveSmallClassState to a background, labels, an icon resource and the coarse _status, then
 * passes the result to the child phase view. For state 2, a main-thread coroutine rewrites the
 * countdown label once a second using the ITimerCheckAndSyncManager clock, and posts a
 * SessionEvent through EventBus when the start time is reached; for state 3, the whole view plays
 * a short chained wobble rotation. The last SessionLiveInfo and the running Job are kept as
 * fields, so detaching cancels the countdown and reattaching restarts it.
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
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.event.SessionEvent
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.format00
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.databinding.CourseLivePhaseViewBinding
import com.ixtavan.syrabex.confucianism.utils.CourseIconUtil
import com.ixtavan.syrabex.course.data.vo.SessionLiveInfo
import com.baijiahulian.common.utils.TimeUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Custom FrameLayout; the JvmOverloads constructor lets it be inflated from XML with attributes or
 * created in code with only a Context.
 */
class LivePhaseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Assigned once in init, before any other method can run; every visual change in this class
     * goes through the child views it holds.
     */
    lateinit var binding: CourseLivePhaseViewBinding

    /**
     * 0：灰色 回放
     * 1：有色 上课中
     * 2：有色 未开始
     */
    private var _status: Int = 2
    /**
     * Read-only view of the value the last setStatus left; it starts at 2, and a state outside the
     * handled branches leaves the previous value in place.
     */
    val status: Int get() = _status

    /**
     * Picks the styling branch in setStatus: 1 uses the Chinese resources, 2 the English ones, and
     * any other value skips styling entirely. setStatus reads this at call time, so call
     * setCourseType first.
     */
    private var courseType: Int = 1

    /**
     * Clock source for the countdown; its getCurrentTime is subtracted from the start time on
     * every tick, so the countdown follows this service's time.
     */
    lateinit var mITimerCheckAndSyncManager: ITimerCheckAndSyncManager
    /**
     * Holds the one running countdown coroutine; setStatus, startCountDown and
     * onDetachedFromWindow all cancel it, so at most one countdown writes the label.
     */
    private var mJob: Job? = null

    private val logTag: String = "LiveCourseCardViewStatusView"
    /**
     * Last info passed to setStatus, null until then; onAttachedToWindow reads it to decide
     * whether to resume the countdown.
     */
    private var sessionLiveInfo: SessionLiveInfo? = null

    init {
        // attachToParent is true, so the inflated layout becomes this FrameLayout's child and
        // binding is ready for the calls that follow.
        binding = CourseLivePhaseViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView(context)
        // Looked up by class and name; the 'as' cast throws if the lookup yields nothing of that
        // type, so construction fails instead of a later countdown tick.
        mITimerCheckAndSyncManager =
            ServiceManager.getInstance().getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager") as ITimerCheckAndSyncManager
    }

    private fun initView(context: Context) {
        // Lets children draw outside this view's bounds.
        clipChildren = false
    }

    fun setTime(time: String) {
        // Text set here is replaced by the next setStatus with courseType 1 or 2, which writes the
        // formatted start time into the same view.
        binding.livePhaseTimeView.text = time
    }

    fun setStatus(sessionLiveInfo: SessionLiveInfo, liveRoomVersion: Int, courseId: String) {
        this.sessionLiveInfo = sessionLiveInfo
        // Cancelled before styling so a countdown for an earlier session cannot keep writing the
        // label; only state 2 starts a new one.
        mJob?.cancel()
        when (courseType) {
            1 -> {
                setChineseResource(sessionLiveInfo, liveRoomVersion, courseId)
            }
            2 -> {
                setEnglishResource(sessionLiveInfo, liveRoomVersion, courseId)
            }
            else -> {

            }
        }

    }

    /**
     * Wobbles the whole view about its centre in four 150 ms steps, from 0 to -3 to 1.5 to -1 and
     * back to 0 degrees, about 600 ms in all; each step starts the next one from its
     * onAnimationEnd.
     */
    fun rotate() {
        // One shared cubic-bezier easing, with control points (0.445, 0.05) and (0.55, 0.95), used
        // for every step.
        val curSpeed = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        val rotate1 = RotateAnimation(0f, -3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = curSpeed
            duration = 150
            // fillAfter holds the end angle after the step, so the view does not snap back to 0
            // before the next step starts from that angle.
            fillAfter = true
        }
        val rotate2 = RotateAnimation(-3f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = curSpeed
            duration = 150
            fillAfter = true
        }
        val rotate3 = RotateAnimation(1.5f, -1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = curSpeed
            duration = 150
            fillAfter = true
        }
        // The last step has no listener and ends at 0 degrees, so the chain stops with the view
        // upright.
        val rotate4 = RotateAnimation(-1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = curSpeed
            duration = 150
            fillAfter = true
        }

        rotate1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                startAnimation(rotate2)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        rotate2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                startAnimation(rotate3)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        rotate3.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                startAnimation(rotate4)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        // startAnimation replaces any animation already running on the view, so calling rotate
        // again restarts the chain from the first step.
        startAnimation(rotate1)


    }

    fun setName(name: String) {
        binding.livePhasePhaseView.setName(name)
    }

    fun setCourseType(courseType: Int) {
        this.courseType = courseType
        // Stored for setStatus and also forwarded to the child phase view, so both use the same
        // type.
        binding.livePhasePhaseView.setCourseType(courseType)
    }

    /**
     * States 4, 5, 6 and 7 give _status 0 with the light orange card and icon index 0. State 3
     * gives _status 1, the main orange card, white text, icon index 1 and a wobble. State 2 gives
     * _status 2, the top title background, icon index 2 and the countdown. Any other state matches
     * no branch, so the earlier styling and _status remain and resID stays 0.
     */
    private fun setChineseResource(sessionLiveInfo: SessionLiveInfo, liveRoomVersion: Int, courseId: String) {
        XLog.d(logTag, "liveSmallClassState ${sessionLiveInfo.liveSmallClassState}")
        var resID = 0
        when (sessionLiveInfo.liveSmallClassState) {
            6 -> {
                _status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(resources.getColor(R.color.color_line))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_light_orange)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))
                // The playback label appears only when isSys is 1 and liveRoomVersion is not 2;
                // for example, isSys 1 with version 2 shows '已结束' instead.
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    binding.livePhaseStatus.text = "查看回放"
                    binding.livePhaseStatus.setTextColor(resources.getColor(R.color.theme_color_text_black_6A))
                } else {
                    binding.livePhaseStatus.text = "已结束"
                    binding.livePhaseStatus.setTextColor(resources.getColor(R.color.color_meta_content))
                }
                // Icon list for this courseId; a courseId missing from the map, or a null list,
                // yields 0.
                resID = CourseIconUtil.courseChineseIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
            }
            5 -> {
                _status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(resources.getColor(R.color.color_line))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_light_orange)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    binding.livePhaseStatus.text = "查看回放"
                    binding.livePhaseStatus.setTextColor(resources.getColor(R.color.theme_color_text_black_6A))
                } else {
                    binding.livePhaseStatus.text = "已结束"
                    binding.livePhaseStatus.setTextColor(resources.getColor(R.color.color_meta_content))
                }
                resID = CourseIconUtil.courseChineseIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
            }
            4 -> {
                _status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(resources.getColor(R.color.color_line))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_light_orange)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))
                binding.livePhaseStatus.setTextColor(resources.getColor(R.color.color_meta_content))
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    // State 4 uses the same isSys and version test as states 5 and 6, but with a
                    // different label and one text colour set for both outcomes.
                    binding.livePhaseStatus.text = "回放生成中"
                } else {
                    binding.livePhaseStatus.text = "已结束"
                }
                resID = CourseIconUtil.courseChineseIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
                binding.livePhaseCountDownView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))
            }
            3 -> {
                _status = 1
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(resources.getColor(R.color.theme_color_text_black_45))
                setBackgroundResource(R.drawable.bg_corner_16_main_orange_2b)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.white))
                binding.livePhaseStatus.setTextColor(resources.getColor(R.color.white))

                resID = CourseIconUtil.courseChineseIconMap[courseId]?.get(1) ?: 0

                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseStatus.text = "上课中"
                binding.livePhaseStatus.setTextColor(resources.getColor(R.color.white))

                binding.livePhaseCountDownView.visibility = View.GONE
                // Every setStatus call with state 3 starts the wobble again.
                rotate()
            }

            2 -> {
                _status = 2
                binding.livePhaseDivider.visibility = View.GONE
                binding.livePhaseTitleBgView.visibility = View.VISIBLE
                binding.livePhaseTitleBgView.setBackgroundResource(R.drawable.bg_corner_16_top_soft_orange)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))
                resID = CourseIconUtil.courseChineseIconMap[courseId]?.get(2) ?: 0

                binding.livePhaseStatus.visibility = View.GONE
                binding.livePhaseCountDownView.visibility = View.VISIBLE
                // Called last in the branch, after the countdown label is made visible, so a start
                // time that has already passed hides the label again once the coroutine runs.
                startCountDown(sessionLiveInfo)
            }
            7 -> {
                _status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(resources.getColor(R.color.color_line))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_light_orange)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))
                binding.livePhaseStatus.setTextColor(resources.getColor(R.color.color_meta_content))
                binding.livePhaseStatus.text = "已结束"
                resID = CourseIconUtil.courseChineseIconMap[courseId]?.get(0) ?: 0

                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
            }
        }
        // Runs for every state, overwriting any setTime text with the formatted liveStartTime
        // followed by '上课'.
        binding.livePhaseTimeView.text = TimeUtils.formatTime1(DateTimeUtils.longToDate(sessionLiveInfo.liveStartTime)) + "上课"
        // Hands the final _status and icon resource to the child; with an unmatched state, this
        // passes the previous _status and resID 0.
        binding.livePhasePhaseView.setStatus(_status, resID)
        if (sessionLiveInfo.liveSmallClassState == 2) {
            // Applied after the child's setStatus call, and only for state 2.
            binding.livePhasePhaseView.setSpecialBackgroundResource(R.drawable.bg_corner_16_bottom_gray)
        }
    }

    /**
     * Uses the same state mapping as setChineseResource, but with green card backgrounds, the
     * English icon map, and a grey status text colour set in state 2; the steps after the state
     * switch are identical.
     */
    private fun setEnglishResource(sessionLiveInfo: SessionLiveInfo, liveRoomVersion: Int, courseId: String) {
        XLog.d(logTag, "liveSmallClassState ${sessionLiveInfo.liveSmallClassState}")
        var resID = 0
        when (sessionLiveInfo.liveSmallClassState) {
            6 -> {
                _status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(resources.getColor(R.color.color_line))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_soft_green)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))

                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    binding.livePhaseStatus.text = "查看回放"
                    binding.livePhaseStatus.setTextColor(resources.getColor(R.color.theme_color_text_black_6A))
                } else {
                    binding.livePhaseStatus.text = "已结束"
                    binding.livePhaseStatus.setTextColor(resources.getColor(R.color.color_meta_content))
                }
                // A missing courseId or null list gives resID 0, as in the Chinese mapping.
                resID = CourseIconUtil.courseEnglishIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
                binding.livePhaseCountDownView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))

            }
            5 -> {
                _status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(resources.getColor(R.color.color_line))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_soft_green)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))

                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    binding.livePhaseStatus.text = "查看回放"
                    binding.livePhaseStatus.setTextColor(resources.getColor(R.color.theme_color_text_black_6A))
                } else {
                    binding.livePhaseStatus.text = "已结束"
                    binding.livePhaseStatus.setTextColor(resources.getColor(R.color.color_meta_content))
                }
                resID = CourseIconUtil.courseEnglishIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
                binding.livePhaseCountDownView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))

            }
            4 -> {
                _status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(resources.getColor(R.color.color_line))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_soft_green)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))
                binding.livePhaseStatus.setTextColor(resources.getColor(R.color.color_meta_content))
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2) {
                    binding.livePhaseStatus.text = "回放生成中"
                } else {
                    binding.livePhaseStatus.text = "已结束"
                }
                resID = CourseIconUtil.courseEnglishIconMap[courseId]?.get(0) ?: 0
                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
                binding.livePhaseCountDownView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))

            }
            3 -> {
                _status = 1
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(resources.getColor(R.color.theme_color_text_black_45))
                setBackgroundResource(R.drawable.bg_corner_16_light_green)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.white))
                binding.livePhaseStatus.setTextColor(resources.getColor(R.color.white))

                resID = CourseIconUtil.courseEnglishIconMap[courseId]?.get(1) ?: 0

                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseStatus.text = "上课中"
                binding.livePhaseStatus.setTextColor(resources.getColor(R.color.white))

                binding.livePhaseCountDownView.visibility = View.GONE
                rotate()
            }

            2 -> {
                _status = 2
                binding.livePhaseDivider.visibility = View.GONE
                binding.livePhaseTitleBgView.visibility = View.VISIBLE
                binding.livePhaseTitleBgView.setBackgroundResource(R.drawable.bg_corner_16_top_cd6_green)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))
                binding.livePhaseStatus.setTextColor(resources.getColor(R.color.theme_color_text_black_96))
                resID = CourseIconUtil.courseEnglishIconMap[courseId]?.get(2) ?: 0

                binding.livePhaseStatus.visibility = View.GONE
                binding.livePhaseCountDownView.visibility = View.VISIBLE
                startCountDown(sessionLiveInfo)

            }
            7 -> {
                _status = 0
                binding.livePhaseDivider.visibility = View.VISIBLE
                binding.livePhaseDivider.setBackgroundColor(resources.getColor(R.color.color_line))
                binding.livePhaseTitleBgView.visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.bg_corner_16_soft_green)
                binding.livePhaseTimeView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))
                binding.livePhaseStatus.setTextColor(resources.getColor(R.color.color_meta_content))
                binding.livePhaseStatus.text = "已结束"
                resID = CourseIconUtil.courseEnglishIconMap[courseId]?.get(0) ?: 0

                binding.livePhaseStatus.visibility = View.VISIBLE
                binding.livePhaseCountDownView.visibility = View.GONE
                binding.livePhaseCountDownView.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))

            }
        }
        binding.livePhaseTimeView.text = TimeUtils.formatTime1(DateTimeUtils.longToDate(sessionLiveInfo.liveStartTime)) + "上课"
        binding.livePhasePhaseView.setStatus(_status, resID)
        if (sessionLiveInfo.liveSmallClassState == 2) {
            binding.livePhasePhaseView.setSpecialBackgroundResource(R.drawable.bg_corner_16_bottom_gray)
        }
    }

    /**
     * Launches a fresh main-thread coroutine that counts down to liveInfo.liveStartTime. It writes
     * the label each second and posts TYPE_SESSION_STEP_OK through EventBus once that time is
     * reached.
     */
    private fun startCountDown(liveInfo: SessionLiveInfo) {
        val liveStartTime: Long = liveInfo.liveStartTime
        // Cancelled here as well, because onAttachedToWindow calls this method without going
        // through setStatus.
        mJob?.cancel()
        // Each call creates a new scope; the handler only logs, so a thrown error ends this
        // countdown without crashing and leaves the last label text showing.
        val countDownCoroutineScope =
            CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(logTag, "countDown error : ${throwable.message}")
            })
        mJob = countDownCoroutineScope.launch {
            // A start time of zero or below stops at once and leaves the label text unchanged.
            if (liveStartTime <= 0) {
                return@launch
            }
            val countMills: Long = liveStartTime - mITimerCheckAndSyncManager.getCurrentTime()
            // If the start time has already passed, the label is hidden and the event is posted
            // before the loop begins; this repeats on every restart, for example on each reattach
            // while the stored state is still 2.
            if (countMills <= 0) {
                binding.livePhaseCountDownView.visibility = View.GONE
                EventBus.getDefault().post(SessionEvent().apply { type = SessionEvent.TYPE_SESSION_STEP_OK })
                return@launch
            }
            // Each pass recomputes the remaining time from the synchronized clock, so the
            // one-second delay never adds up drift. The bound counts half-second steps plus two
            // while each pass waits a full second. For example, 10,000 ms gives 22 passes spanning
            // about 22 s, so the zero check below ends the loop once the start time passes.
            for (i in 0 until (countMills / 500).toInt() + 2) {
                // Declared var because the modulo steps below reduce the same value to peel off
                // each unit in turn.
                var timesMillis = liveStartTime - mITimerCheckAndSyncManager.getCurrentTime()
                if (timesMillis <= 0) {
                    binding.livePhaseCountDownView.visibility = View.GONE
                    EventBus.getDefault().post(SessionEvent().apply { type = SessionEvent.TYPE_SESSION_STEP_OK })
                    return@launch
                }
                // The 24L makes the day divisor a Long, and each modulo leaves the remainder for
                // the next smaller unit. For example, 3,725,000 ms gives day 0, then hour 1 with
                // 125,000 left, min 2 with 5,000 left, and s 5.
                val day: Int = (timesMillis / (1000 * 60 * 60 * 24L)).toInt()
                timesMillis %= 1000 * 60 * 60 * 24L
                val hour: Int = (timesMillis / (1000 * 60 * 60)).toInt()
                timesMillis %= 1000 * 60 * 60L
                val min: Int = (timesMillis / (1000 * 60)).toInt()
                timesMillis %= 1000 * 60L
                val s: Int = (timesMillis / 1000).toInt()
                val label: String
                // Shows only the two largest units: days with hours, otherwise hours with minutes,
                // otherwise minutes with seconds. The 3,725,000 ms example takes the hour branch,
                // passing 1 and 2 to format00.
                label = if (day > 0) {
                    "${"距上课${format00(day)}天"}${format00(hour)}${"小时"}"
                } else if (hour > 0) {
                    "${"距上课${format00(hour)}小时"}${format00(min)}${"分"}"
                } else {
                    "${"距上课${format00(min)}分"}${format00(s)}${"秒"}"
                }
                binding.livePhaseCountDownView.text = label
                // Suspends on the main thread without blocking it; cancelling mJob ends the loop
                // at this point.
                delay(1000)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops label updates while detached; sessionLiveInfo is kept so onAttachedToWindow can
        // resume the countdown.
        mJob?.cancel()
    }

    /**
     * Restarts the countdown only when setStatus has stored a SessionLiveInfo whose class state is
     * 2 (not started).
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (sessionLiveInfo?.liveSmallClassState == 2) {
            // The !! holds because the check above just read a non-null value, and both the read
            // and this call run on the main thread.
            startCountDown(sessionLiveInfo!!)
        }
    }

    companion object {
        const val TAG = "LivePhaseView"
    }
}

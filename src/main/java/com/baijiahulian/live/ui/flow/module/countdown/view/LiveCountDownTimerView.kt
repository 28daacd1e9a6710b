/*
 * Shows a timer chip that either counts down or counts up from a value synced from the room,
 * redrawing itself by re-posting one runnable after each interval. bindData records a start
 * timestamp, the base seconds and the timer type, then calls updateText, which picks the countdown
 * or count-up branch; each branch shows the text and schedules the next tick. Ticks are cancelled
 * on a teacher pause, on detach, when visibility becomes GONE and when the host activity's
 * lifecycle stops. onResume restarts them unless the timer is paused. Elapsed time is always
 * measured from recordStartTime, so a restart continues from the original base instead of starting
 * over.
 */
package com.baijiahulian.live.ui.flow.module.countdown.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.baijiahulian.live.ui.utils.TimeUtils
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync

class LiveCountDownTimerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private const val COUNT_DOWN_END_TEXT = "00:00"
        private const val DEFAULT_INTERVAL = 1 * 1000L
    }

    /**
     * Set by onStop and cleared by the next onResume, so a resume restarts ticking only if a stop
     * came before it, and never on the first resume.
     */
    private var isPageStop = false

    /**
     * True while a teacher pause is shown; it stops onResume from restarting the frozen display.
     */
    private var isTimerPaused = false

    /**
     * Taken from the context on the first attach, and only if the context is a FragmentActivity;
     * otherwise it stays null and the view has no lifecycle handling.
     */
    private var lifecycle: Lifecycle? = null
    //记录倒计时设置时间（单位s）
    private var mTimeInFuture = 0L

    //倒计时定时时间，默认1s
    private var mTimeInterval = 0L

    //记录倒计时开始时间（单位ms）
    private var recordStartTime = 0L

    //倒计时类型:1代表倒计时,2代表正计时
    private var mTimerType = 1

    //用于统计时长，首次加载过程
    private var startLoadTime = 0L

    init {
        background = ContextCompat.getDrawable(context, R.drawable.live_countdown_timer_bg)
        setPadding(8.dp, 4.dp, 8.dp, 4.dp)
        val countdownDrawable = ContextCompat.getDrawable(context, R.drawable.flow_ic_countdown)
        countdownDrawable?.setBounds(
                0, 0,
                countdownDrawable.minimumWidth,
                countdownDrawable.minimumHeight
        )
        setCompoundDrawables(countdownDrawable, null, null, null)
        compoundDrawablePadding = 2.dp
        gravity = Gravity.CENTER
        textSize = 14f
        setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * A single instance is kept so removeCallbacks can cancel whichever tick is pending.
     */
    private val mTickRunnable: Runnable = Runnable { updateText() }

    /**
     * 计时结束
     */
    private fun countDownGone() {
        visibility = View.GONE
        Tracker4Flow.reportCountDownClose()
    }

    /**
     * 更新计时显示内容
     */
    private fun updateCountdownText() {
        // Whole seconds elapsed, truncated; e.g. 2500 ms since start gives 2, so with
        // mTimeInFuture 10 the display shows 8.
        val intervalTime: Long = (SystemClock.uptimeMillis() - recordStartTime) / 1000
        val nowTime = mTimeInFuture - intervalTime

        // 结束倒计时
        if (nowTime <= -3) {
            countDownGone()
            return
        }
        val text = when {
            nowTime > 0 -> {
                TimeUtils.sec2Time(nowTime).replace("-", ":")
            }
            nowTime == 0L -> {
                context.toastCenter("计时结束")
                COUNT_DOWN_END_TEXT
            }
            else -> {
                COUNT_DOWN_END_TEXT
            }
        }
        // 显示计时
        this.text = text
        postDelayed(mTickRunnable, mTimeInterval)
    }

    /**
     * 更新正计时
     */
    private fun updatePositiveTimingText() {
        // Elapsed seconds are added to the synced base; e.g. base 30 with 5 s elapsed shows 35.
        val nowTime = ((SystemClock.uptimeMillis() - recordStartTime) / 1000) + mTimeInFuture
        // 显示计时
        text = TimeUtils.sec2Time(nowTime).replace("-", ":")
        postDelayed(mTickRunnable, mTimeInterval)
    }

    /**
     * 更新计时文本
     */
    private fun updateText() {
        // 页面不可见直接停止
        if (!context.checkPageSafe()) {
            return
        }
        // Any type other than 2 is treated as a countdown.
        if (mTimerType == 2) {
            updatePositiveTimingText()
        } else {
            updateCountdownText()
        }
    }

    /**
     * 绑定计时器数据
     * @param timer 计时器模型
     * @param timeInterval 每隔轮次（单位毫秒）  默认 1s
     */
    fun bindData(timer: LPResRoomTimerSync, timeInterval: Long = DEFAULT_INTERVAL) {
        // 计时器暂停
        if (timer.isPause == true) {
            isTimerPaused = true
            removeCallbacks(mTickRunnable)
            text = TimeUtils.sec2Time(timer.pauseTime.toLong()).replace("-", ":")
            context.toastCenter("计时器已被老师暂停")
        } else {
            // 计时器刚创建和计时器开始时
            val duration = when {
                timer.isPause != false -> timer.duration
                timer.pauseTime > 0 -> timer.pauseTime
                else -> timer.duration
            }
            mTimeInFuture = duration.toLong()
            mTimeInterval = timeInterval
            mTimerType = timer.timerType
            // The base is reset so elapsed time counts from this bind.
            recordStartTime = SystemClock.uptimeMillis()
            isTimerPaused = false
            visibility = View.VISIBLE
            updateText()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The load-cost report is sent only if setStartLoadTime stored a positive value before the
        // attach.
        if (startLoadTime > 0) {
            Tracker4Flow.reportPageLoadCost(startLoadTime, "LiveCountDownTimerView")
        }
        if (lifecycle == null) {
            val fragmentActivity = context as? FragmentActivity
            lifecycle = fragmentActivity?.lifecycle
        }
        // The observer is added on every attach and removed on detach, so the two stay paired.
        lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(mTickRunnable)
        lifecycle?.removeObserver(lifecycleObserver)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be this view or one of its ancestors. Only GONE cancels ticks; INVISIBLE
        // keeps them running.
        if (visibility == View.GONE) {
            removeCallbacks(mTickRunnable)
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            if (isPageStop) {
                isPageStop = false
                if (!isTimerPaused) {
                    updateText()
                }
            }
        }

        // Cancels the pending tick and marks the stop so that onResume restarts the loop.
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            removeCallbacks(mTickRunnable)
            isPageStop = true
        }
    }

    /**
     * @param time : 首次加载心跳时的时间戳
     */
    fun setStartLoadTime(time: Long) {
        startLoadTime = time
    }
}

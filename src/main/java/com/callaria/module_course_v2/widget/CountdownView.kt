/*
 * Shows an hours, minutes and seconds countdown to an end time given in epoch milliseconds.
 * setEndTime stores the target and restarts a java.util.Timer whose task recomputes the remaining
 * time each second and posts it to setDisplayTime. Once the target passes, the task cancels its
 * timer and calls the finished listener on the main thread. If that timer is still the current
 * one, the view then rolls over to counting down to the next local midnight, which repeats each
 * day. Starting a timer always cancels the previous one, and detaching from the window stops it.
 */
package com.callaria.module_course_v2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.valdenix.course.R
import com.callaria.superclass.base.IAppContext
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * 复用倒计时
 */
class CountdownView : LinearLayout {

    private lateinit var tvCountdownLabel: TextView
    private lateinit var tvCountdownHour: TextView
    private lateinit var tvCountdownMinute: TextView
    private lateinit var tvCountdownSecond: TextView

    /**
     * Holds the only live timer; startTimer replaces it and stopTimer sets it to null.
     */
    private var timer: Timer? = null
    private var endTimeMillis: Long = 0
    private var onCountdownFinishedListener: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // bindViews has to run first because applyAttributes writes to the label that bindViews
        // inflates.
        bindViews()
        applyAttributes(attrs)
    }

    /**
     * 应用xml中的属性配置
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            // With no XML attributes, the label keeps whatever text and color the inflated layout
            // gives it.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CountdownView)
            tvCountdownLabel.text =
                typedArray.getString(R.styleable.CountdownView_labelText) ?: "距结束"
            tvCountdownLabel.setTextColor(
                typedArray.getColor(
                    R.styleable.CountdownView_labelColor,
                    0xFF696E80.toInt()
                )
            )
            typedArray.recycle()
        }
    }

    /**
     * 绑定控件
     */
    private fun bindViews() {
        setOrientation(HORIZONTAL) // 设置为水平布局
        LayoutInflater.from(context).inflate(R.layout.view_countdown, this, true)
        tvCountdownLabel = findViewById(R.id.tv_countdown_label)
        tvCountdownHour = findViewById(R.id.tv_countdown_hour)
        tvCountdownMinute = findViewById(R.id.tv_countdown_minute)
        tvCountdownSecond = findViewById(R.id.tv_countdown_second)
    }

    /**
     * 倒计时完成后通知回调
     */
    private fun notifyCountdownFinished() {
        onCountdownFinishedListener?.invoke()
    }

    /**
     * 启动倒计时
     */
    private fun startTimer() {
        stopTimer()
        val currentTimer = Timer()
        timer = currentTimer
        // Runs on the Timer's own thread, first at once and then every 1000 ms, so it touches
        // views only through post.
        currentTimer.schedule(object : TimerTask() {
            override fun run() {
                val currentTimeMillis = System.currentTimeMillis()
                val diff = endTimeMillis - currentTimeMillis

                if (diff <= 0) {
                    currentTimer.cancel()
                    post {
                        notifyCountdownFinished()
                        // The identity check skips the rollover when setEndTime has started a
                        // newer timer before this post runs.
                        if (timer === currentTimer) startCountdownToMidnightTimer() // 倒计时完成后，开始倒计时到明天凌晨的逻辑
                    }
                    return
                }

                // For diff = 3725000 ms, 3725 s gives hours 1, minutes 125 / 60 = 2 and seconds 5,
                // shown as 01:02:05. Hours are not wrapped at 24.
                val hours = (diff / 1000 / 3600).toInt()
                val minutes = (diff / 1000 % 3600 / 60).toInt()
                val seconds = (diff / 1000 % 60).toInt()

                post {
                    setDisplayTime(hours, minutes, seconds)
                }
            }
        }, 0, 1000)
    }

    /**
     * 启动倒计时到明天零点的计时器
     */
    private fun startCountdownToMidnightTimer() {
        // Moves to tomorrow and zeroes the time fields, which gives the next local midnight. At
        // 22:30:00 the view shows 01:30:00 at once, before the timer starts.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val endMillis = calendar.timeInMillis

        // 计算剩余时间
        val timeToEndInMillis = endMillis - System.currentTimeMillis()
        if (timeToEndInMillis > 0) {
            val hours = (timeToEndInMillis / 1000 / 3600).toInt()
            val minutes = (timeToEndInMillis / 1000 % 3600 / 60).toInt()
            val seconds = (timeToEndInMillis / 1000 % 60).toInt()
            setDisplayTime(hours, minutes, seconds)
            setEndTime(endMillis) // 设置结束时间
        } else {
            setDisplayTime(0, 0, 0) // 超出范围，直接显示 00:00:00
        }
    }
    /**
     * 关闭定时器
     */
    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * 当视图从窗口分离时调用
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching cancels the timer but keeps endTimeMillis. Nothing restarts the timer on
        // reattach until setEndTime or startCountdownToMidnight is called.
        stopTimer()
    }

    /**
     * 设置倒计时显示时间
     */
    fun setDisplayTime(hours: Int, minutes: Int, seconds: Int) {
        // Must run on the main thread. Values below 10 get a leading zero and larger ones print in
        // full, so 25 hours shows as 25.
        tvCountdownHour.text = "%02d".format(hours)
        tvCountdownMinute.text = "%02d".format(minutes)
        tvCountdownSecond.text = "%02d".format(seconds)
    }

    /**
     * 设置倒计时的结束时间（毫秒）
     */
    fun setEndTime(endTimeMillis: Long) {
        this.endTimeMillis = endTimeMillis
        startTimer()
    }

    /**
     * 设置倒计时完成监听器
     */
    fun setOnCountdownFinishedListener(listener: () -> Unit) {
        onCountdownFinishedListener = listener
    }

    /**
     * 启动到午夜的倒计时
     */
    fun startCountdownToMidnight() {
        // Does nothing unless IAppContext reports isK12HomePage as true.
        if (!IAppContext.get().isK12HomePage()) return
        startCountdownToMidnightTimer()
    }
}

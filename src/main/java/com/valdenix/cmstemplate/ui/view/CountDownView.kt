/*
 * Shows the time left until a start time. More than two hours away it prints the date and time.
 * Within two hours it runs a per-second countdown, and once that time has passed it hides itself.
 * setStartTime picks the mode and cancels any running timer first, and setCountDownVisible
 * switches between the countdown labels and the start-time label. When the countdown ends, the
 * view hides and then calls the registered CountDownCallback.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.cmstemplate.databinding.LayoutCountDownBinding
import com.valdenix.cmstemplate.util.DateUtil

/**
 * 倒计时组件
 *
 * 1. 开播剩余时间 >2h，显示开播时间，不开启定时器
 * 2. 开播剩余时间 <2h,开启定时器
 * 3. 已经开播,不显示
 *
 */
public class CountDownView
@JvmOverloads
public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutCountDownBinding = LayoutCountDownBinding.inflate(LayoutInflater.from(context), this)

    // 设置 2小时间隔
    private val durationMillis = 2 * 60 * 60 * 1000

    private var startTime: Long = 0

    private var timer: CountDownTimer? = null

    private var callback: CountDownCallback? = null

    private var startTimeDesc = ""

    private fun startCountDown(difference: Long) {
        setCountDownVisible(true)
        // Ticks every 1000 ms; onTick receives the remaining milliseconds, which are split into
        // hour, minute and second labels.
        timer = object : CountDownTimer(difference, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisecond: Long) {
                binding.apply {
                    countDownHour.text = DateUtil.formatHour(millisecond)
                    countDownMinute.text = DateUtil.formatMinute(millisecond)
                    countDownSecond.text = DateUtil.formatSecond(millisecond)
                }
            }

            override fun onFinish() {
                // 倒计时结束后再调用Interface的方法
                this@CountDownView.visibility = GONE
                // Hidden before the callback, so a callback that sets a new start time ends with
                // the visibility chosen by that call.
                callback?.onFinish()
            }
        }.also {
            it.start()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showStartTime() {
        setCountDownVisible(false)
        val dateDesc = DateUtil.formatDateDifference(startTime)
        val timeDesc = DateUtil.formatHourAndMinute(startTime)

        binding.countDownStartTime.text = "$dateDesc $timeDesc"
    }

    private fun setCountDownVisible(isCountDown: Boolean) {
        val visible = if (isCountDown) VISIBLE else GONE
        val invisible = if (isCountDown) GONE else VISIBLE
        // The whole view is made visible here, undoing a GONE left by an earlier past start time
        // or finished countdown.
        this@CountDownView.visibility = VISIBLE

        binding.apply {
            countDownDesc.visibility = visible
            countDownHour.visibility = visible
            countDownMinute.visibility = visible
            countDownSecond.visibility = visible
            countDownSeparate1.visibility = visible
            countDownSeparate2.visibility = visible

            countDownStartTime.visibility = invisible
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the ticks once the view leaves the window.
        timer?.cancel()
    }

    public fun setCallback(callback: CountDownCallback) {
        this.callback = callback
    }

    public fun setStartTime(startTime: Long, desc: String = "距直播") {
        this.startTimeDesc = desc
        this.startTime = startTime
        // Cancels any previous timer so two timers never write the same labels.
        timer?.cancel()
        // E.g. a start 90 minutes ahead gives 5,400,000 ms, within 1..7,200,000, so the countdown
        // runs; 3 hours ahead gives 10,800,000 and shows the start time; zero or negative hides
        // the view.
        val difference = this.startTime - System.currentTimeMillis()
        when {
            difference in 1..durationMillis -> {
                startCountDown(difference)
            }

            difference > durationMillis -> {
                showStartTime()
            }

            else -> {
                visibility = GONE
            }
        }
    }
}

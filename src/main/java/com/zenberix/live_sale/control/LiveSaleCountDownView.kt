/*
 * Shows how long is left before a live starts, choosing the display from the gap between the start
 * time and now. Within two days, a one-second CountDownTimer writes hours, minutes and seconds,
 * and when it ends it calls the listener and hides the view. Further out, the view shows the start
 * date as year, month and day. Once the start has passed, the view is hidden. cancelTimer stops
 * the shared timer and drops it.
 */
package com.zenberix.live_sale.control

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.common.utils.CourseDateUtil
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_lesson_sale.databinding.LayoutLiveSaleCountDownViewBinding
import java.util.Calendar

/**
 * 直播开始倒计时视图
 */
class LiveSaleCountDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    //倒计时布局
    private val binding = LayoutLiveSaleCountDownViewBinding.inflate(LayoutInflater.from(context), this)

    private var countDownTimer: CountDownTimer? = null //结束倒计时


    /**
     * Two days is 172,800,000 ms. A start time further away than this shows the date instead of a
     * countdown.
     */
    private val MAX_COUNT_DOWN_MILLISECONDS =
        1000 * 60 * 60 * 24 * 2L // 单位毫秒 超过2天则不显示详细的倒计时，只显示具体的开始时间
    fun cancelTimer() {
        countDownTimer?.apply {
            cancel()
        }
        countDownTimer = null
    }

    /**
     * 设置开始时间
     */
    fun setStartTime(startTimeMillSeconds: Long?, listener: (() -> Unit)? = null) {
        // With a null start time the method returns at once, leaving any running timer and the
        // current display unchanged.
        startTimeMillSeconds ?: return
        // The gap uses wall-clock time, so a start 90 s ahead gives 90000 and takes the countdown
        // branch.
        val millisecond = startTimeMillSeconds - System.currentTimeMillis()
        // Cancelled first so that two timers never update the same labels.
        countDownTimer?.apply {
            cancel()
        }
        if (visibility == View.GONE) visibility = View.VISIBLE
        // The range includes exactly two days. A gap of zero or less goes to the last branch.
        if (millisecond in 1..MAX_COUNT_DOWN_MILLISECONDS) {
            binding.tvHourOrYearUnit.text = "时"
            binding.tvMinuteOrMonthUnit.text = "分"
            binding.tvSecondOrDayUnit.text = "秒"
            countDownTimer =
                object : CountDownTimer(millisecond, 1000) { //倒计时到开始时间
                    override fun onFinish() {
                        listener?.let {
                            it()
                        }
                        //倒计时结束后隐藏
                        visibility = View.GONE
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        //更新倒计时时间
                        binding.tvHourOrYearNumber.text =
                            CourseDateUtil.formatHour(millisUntilFinished)
                        binding.tvMinuteOrMonthNumber.text =
                            CourseDateUtil.formatMinute(millisUntilFinished)
                        binding.tvSecondOrDayNumber.text =
                            CourseDateUtil.formatSecond(millisUntilFinished)
                    }
                }.let {
                    it.start()
                    it
                }
            binding.tvCountDownDesc.text = context.getString(R.string.live_sale_count_down_desc)
        } else if (millisecond > 0) {

            var calendar = Calendar.getInstance()
            binding.tvHourOrYearUnit.text = "年"
            binding.tvMinuteOrMonthUnit.text = "月"
            binding.tvSecondOrDayUnit.text = "日"
            calendar.timeInMillis = startTimeMillSeconds
            binding.tvHourOrYearNumber.text = calendar.get(Calendar.YEAR).toString()
            // Calendar.MONTH counts from zero, so January, which is 0, is shown as 1.
            binding.tvMinuteOrMonthNumber.text = (calendar.get(Calendar.MONTH) + 1).toString()
            binding.tvSecondOrDayNumber.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
            binding.tvCountDownDesc.text = context.getString(R.string.live_sale_start_time_desc)
        } else {
            // The start is now or already past, so the view is hidden and the listener is not
            // called.
            visibility = View.GONE
        }
    }
}

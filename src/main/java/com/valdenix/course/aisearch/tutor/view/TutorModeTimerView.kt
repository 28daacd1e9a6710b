/*
 * Shows an hours:minutes:seconds counter that counts up once per second while running, capped at
 * maxTime, with one play/pause button. Starting and pausing go through toggleState, which flips
 * isRunning, updates the button's selected state, tells the state listener and starts or cancels
 * the ticker. Each tick saves the new value through saveUITimer. resetTimerUI stops and clears the
 * counter directly, without notifying the listener.
 */
package com.valdenix.course.aisearch.tutor.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valdenix.course.aisearch.statistic.eventAISearchTimerClick
import com.valdenix.course.aisearch.tutor.utils.saveUITimer
import com.valdenix.course.databinding.TutorTimerViewBinding
import java.util.Locale

class TutorModeTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = TutorTimerViewBinding.inflate(LayoutInflater.from(context), this)
    private val maxTime = 36000000L //最大时间，秒
    var currentTime = 0L
        set(value) {
            // Clamps to maxTime and redraws on every write, including each tick and any write from
            // outside.
            field = value.coerceAtMost(maxTime)
            updateTimeText(field)
        }
    private var timer: CountDownTimer? = null
    private var isRunning = false


    init {
        setupListeners()
    }

    private fun setupListeners() {
        binding.ivPlayPause.setOnClickListener {
            onPlayPauseClick(it)
        }
        updateTimeText(0L)
    }

    private fun onPlayPauseClick(view: View) {
        toggleState(true)
    }

    private fun startTimer() {
        cancelTimer()
        // A duration of Long.MAX_VALUE makes this an endless one-second ticker; cancelTimer runs
        // first so only one ticker is active.
        timer = object : CountDownTimer(Long.MAX_VALUE, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                if (currentTime < maxTime) {
                    currentTime += 1L
                    saveUITimer(currentTime)
                }
            }

            override fun onFinish() {
            }
        }.start()
    }

    private fun updateTimeText(seconds: Long) {
        // For example, 3725 s gives 01:02:05; at maxTime the hours come to 10000 and display as
        // 9999:00:00.
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60

        binding.tvTimer.text = String.format(
            Locale.getDefault(), "%02d:%02d:%02d",
            hours.coerceAtMost(9999),
            minutes, secs
        )
    }

    private fun cancelTimer() {
        timer?.cancel()
    }


    //状态改变监听监听器类型
    private var stateChangeListener: ((Boolean) -> Unit)? = null

    fun isRunning(): Boolean {
        return isRunning
    }

    fun setOnStateChangeListener(listener: (Boolean) -> Unit) {
        stateChangeListener = listener
    }

    /**
     * 计时
     */
    fun continueTimer() {
        // Forcing isRunning to false means the following toggle always starts a fresh ticker and
        // reports true to the listener, whatever the previous state was.
        cancelTimer()
        isRunning = false
        toggleState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
    }

    /**
     * 停止计时
     */
    fun pauseTimer() {
        if (isRunning) {
            toggleState()
        }
    }

    /**
     * 重置界面并关闭定时器
     */
    fun resetTimerUI() {
        // Clears the state without going through toggleState, so the listener is not told and no
        // click event is logged.
        currentTime = 0L
        binding.ivPlayPause.isSelected = false
        cancelTimer()
        updateTimeText(0L)
        isRunning = false
    }

    /**
     * 继续计时
     */
    fun resumeTimer() {
        if (!isRunning) {
            toggleState()
        }
    }

    /**
     * 点击切换按钮事件回调函数
     */
    fun toggleState(fromUser: Boolean = false) {
        if (fromUser) {
        // Only user taps are logged, with 1 when starting and 0 when pausing.
        eventAISearchTimerClick(if (!isRunning) 1 else 0)
        }
        isRunning = !isRunning
        binding.ivPlayPause.isSelected = isRunning
        stateChangeListener?.invoke(isRunning)

        if (isRunning) {
            startTimer()
        } else {
            cancelTimer()
        }
    }

}

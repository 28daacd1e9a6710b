/*
 * Drives the bottom action bar of a mock-exam card by handing clicks, display and countdown ticks
 * to one status handler picked by the exam's current status. setData stores the exam info and asks
 * that handler to draw itself. startCountDown runs a CountDownTimer that writes the remaining
 * milliseconds into a StateFlow. A coroutine tied to the hosting lifecycle collects that flow and
 * forwards each value to the current handler, if it supports timers, while isTiming is true.
 * Detaching cancels the timer and the collector, and a later attach asks the timer handler to show
 * its countdown again; statuses with no entry in the map get no UI and no click action.
 */
package com.valdenix.cmstemplate.ui.view.mockexam

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.UserExamInfo
import com.valdenix.cmstemplate.api.model.UserExamStatusEnum
import com.valdenix.cmstemplate.databinding.LayoutCmsMockBottomEnrollBinding
import com.valdenix.cmstemplate.ui.view.mockexam.strategy.AbsMockExamStatus
import com.valdenix.cmstemplate.ui.view.mockexam.strategy.ContinueExamStatus
import com.valdenix.cmstemplate.ui.view.mockexam.strategy.EnrollFinishStatus
import com.valdenix.cmstemplate.ui.view.mockexam.strategy.EnrollRightNowStatus
import com.valdenix.cmstemplate.ui.view.mockexam.strategy.EnrolledStatus
import com.valdenix.cmstemplate.ui.view.mockexam.strategy.EnterExamStatus
import com.valdenix.cmstemplate.ui.view.mockexam.strategy.MockExamWithTimerStatus
import com.valdenix.cmstemplate.util.findCMSLifecycleOwner
import com.callaria.superclass.ktx.R as KtxR
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MockExamBottomEnrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: LayoutCmsMockBottomEnrollBinding
    var userExamInfo: UserExamInfo = UserExamInfo() // 考试信息
    var timeOutCalBack: (() -> Unit)? = null // 倒计时结束回调
    private var countDownTimer: CountDownTimer? = null
    private var observerJob: Job? = null // 倒计时监听协程
    val countDownObserver by lazy {
        // 用于倒计时监听
        MutableStateFlow<Long>(0L)
    }
    /**
     * Set true only by startCountDown and cleared by setData, by detaching and when the timer
     * finishes, so collected ticks are dropped at any other time.
     */
    var isTiming = false // 是否正在倒计时中

    /**
     * Set on detach and cleared by both setData and attach, so a reattach after fresh data does
     * not call onCountDownShow.
     */
    private var resumeCountDown = false // 是否需要在onAttach中恢复count down
    var trackCommonParam: Map<String, String> = mapOf() // 埋点的公共参数

    // 建立考试状态和状态实现的映射
    private val statusMap: Map<UserExamStatusEnum, AbsMockExamStatus>

    init {
        binding = LayoutCmsMockBottomEnrollBinding.inflate(LayoutInflater.from(context), this)
        // Each handler is built once with a reference to this view and reused for every later
        // setData, so handlers must not hold state from a previous exam.
        statusMap = mapOf(
            UserExamStatusEnum.SUBSCRIBE_START to EnrollRightNowStatus(this),
            UserExamStatusEnum.SUBSCRIBE to EnrolledStatus(this),
            UserExamStatusEnum.EXAM_END to EnrollFinishStatus(this),
            UserExamStatusEnum.ENTER_EXAM to EnterExamStatus(this),
            UserExamStatusEnum.CONTINUE_EXAM to ContinueExamStatus(this),
        )
        setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.cms_mock_exam_enroll_bg
            )
        )
        // The tag holds the time of the last accepted click and counts as 0 when absent; clicks at
        // 1000 and 1400 ms run only the first (400 ≤ 600), and one at 1700 ms runs (700 > 600).
        binding.btnConfirm.setOnClickListener {
            // 600ms内的重复点击忽略
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                statusMap[userExamInfo.userExamStatus.status]?.onConfirm()
                // Only accepted clicks refresh the timestamp, so rapid tapping cannot push the
                // window forward indefinitely.
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * 启动监听倒计时数值流的协程，用于处理倒计时数值的更新
     * 使用repeatOnLifecycle来自动管理协程的生命周期
     */
    private fun startObserver() {
        // Prevents a second collector on reattach while the first is still running.
        if (observerJob?.isActive == true) return
        // When no lifecycle owner is found, no collector starts and countdown values never reach
        // the handler.
        binding.root.findCMSLifecycleOwner()?.run {
            observerJob = lifecycleScope.launch {
                // Collection stops below STARTED and restarts on return; the StateFlow then
                // replays its latest value first.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    countDownObserver.collect {
                        if (isTiming) (statusMap[userExamInfo.userExamStatus.status] as? MockExamWithTimerStatus)?.onCountDowning(
                            it
                        )
                    }
                }
            }
        }
    }

    /**
     * 当视图被依附到窗口时调用此方法
     */
    override fun onAttachedToWindow() {
        statusMap.forEach { it.value.onAttached() }
        // The handler is notified only when the view was detached and no setData came in between.
        statusMap[userExamInfo.userExamStatus.status].also {
            if (resumeCountDown && it is MockExamWithTimerStatus) it.onCountDownShow()
        }
        resumeCountDown = false
        startObserver()
        super.onAttachedToWindow()
    }

    /**
     * 当视图从窗口中分离时调用此方法
     */
    override fun onDetachedFromWindow() {
        statusMap.forEach { it.value.onDetached() }
        // Stopping the timer and the collector here, rather than letting them outlive the view, is
        // why the flag below asks for the countdown to be shown again on reattach.
        countDownTimer?.cancel()
        observerJob?.cancel()
        isTiming = false
        resumeCountDown = true
        super.onDetachedFromWindow()
    }

    /**
     * 设置考试信息
     * 更新考试信息并触发相关操作
     */
    fun setData(userExamInfo: UserExamInfo, newTrackCommonParam: Map<String, String>) {
        // 更新考试数据时停止当前的倒计时定时器，准备展示新的状态
        isTiming = false
        // Cancelling before the new info is stored keeps the old timer from running its timeout
        // callback for the new exam.
        countDownTimer?.cancel()
        trackCommonParam = newTrackCommonParam
        this.userExamInfo = userExamInfo
        statusMap[userExamInfo.userExamStatus.status]?.showUI()
        resumeCountDown = false
    }

    /**
     * 该函数用于启动一个倒计时功能，通过CountDownTimer实现时间的倒计时
     * 参数time表示需要倒计时的总时间（以毫秒为单位）
     */
    fun startCountDown(time: Long) {
        countDownTimer?.cancel() // 取消当前的倒计时，以免重复启动或影响新的计时
        isTiming = true // 标记正在进行倒计时
        // Ticks arrive about once a second; time=5000 gives values near 5000, 4000, … then
        // onFinish, which leaves the flow at its last tick value.
        countDownTimer = object : CountDownTimer(time, 1000L) {
            override fun onFinish() {
                // 倒计时结束时的操作
                isTiming = false // 标记倒计时结束
                timeOut() // 执行倒计时结束后的回调
            }

            override fun onTick(millisUntilFinished: Long) {
                // 每秒更新倒计时的剩余时间
                countDownObserver.value = millisUntilFinished
            }
        }.apply { start() } // 启动倒计时
    }


    /**
     * 倒计时结束回调
     */
    fun timeOut() {
        // Does nothing when no callback was set.
        timeOutCalBack?.invoke()
    }
}

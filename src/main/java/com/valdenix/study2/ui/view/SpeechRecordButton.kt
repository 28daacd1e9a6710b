/*
 * A touch-driven record button: on press it asks permissionCallback and, if granted and
 * maxRecordTime is positive, fires prepareRecordCallback either at once or 300 ms later in
 * long-press mode. startEval marks the view as recording, starts a countdown timer and shows the
 * progress ring, while finishEval clears the recording flag, cancels both the pending prepare and
 * the timer, and hides the progress UI. Recording ends on release in long-press mode, on a second
 * press in tap mode, or when the timer runs out. Each of these calls recordFinishCallback before
 * finishEval, passing false only for the timeout.
 */
package com.valdenix.study2.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.study2.databinding.LayoutSpeechRecordBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import kotlin.LazyThreadSafetyMode

/**
 * 长按录音button
 */
@SuppressLint("ClickableViewAccessibility")
class SpeechRecordButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutSpeechRecordBinding

    /**
     * 权限检测回调 true 权限检测成功 准备录音，false 不执行准备录音回调 prepareRecordCallback 方法
     */
    var permissionCallback: (() -> Boolean)? = null

    /**
     * 点击录音按钮 的ACTION_DOWN 事件
     * 用户可在此有相应的方法实现相应的业务逻辑
     */
    var prepareRecordCallback: (() -> Unit)? = null


    /**
     * 录音结束
     * @param byUser true 用户松手或再次点击结束，false 达到最大时长自动结束
     * 用户可在此有相应的方法实现相应的业务逻辑
     */
    var recordFinishCallback: ((byUser: Boolean) -> Unit)? = null

    /**
     * 长按 录音button
     */
    var longPressStartRecord = true

    /**
     * 是否在录音中
     */
    var isRecording = false
        /**
         * Only startEval, finishEval and the press handler change this flag.
         */
        private set

    /**
     * 录音最大时长
     */
    var maxRecordTime: Long = 60 * 1000L
        set(value) {
            field = value
            // The max is at least 1, so setting 0 gives the ring a max of 1 instead of 0.
            binding.rgRecord.setMax(value.toInt().coerceAtLeast(1))
        }

    /**
     * 录音倒计时阀值
     */
    private var countDownThreshold = 30 * 1000

    /**
     * 是否显示倒计时tv
     */
    var countDownEnable = false

    init {
        binding = LayoutSpeechRecordBinding.inflate(LayoutInflater.from(context), this)
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {

                    // In tap mode, a second press while recording stops the recording instead of
                    // starting a new one.
                    if (longPressStartRecord.not() && isRecording) {
                        recordFinishCallback?.invoke(true)
                        finishEval()
                        return@setOnTouchListener true
                    }

                    if (permissionCallback?.invoke() ?: false) {
                        // A limit of zero or less consumes the press without preparing anything.
                        if (maxRecordTime <= 0L) {
                            return@setOnTouchListener true
                        }
                        isRecording = false
                        // This keeps parents from intercepting the gesture, so the UP or CANCEL
                        // event still reaches this listener.
                        requestDisallowInterceptTouchEvent(true)//递归父类
                        if (longPressStartRecord) {
                            // 长按模式下延迟 300ms 再准备录音
                            postDelayed(prepareRecordRunnable, 300L)
                        } else {
                            prepareRecordCallback?.invoke()
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    requestDisallowInterceptTouchEvent(false)
                    // If the finger lifts before 300 ms, finishEval removes the posted runnable,
                    // so prepare never fires.
                    if (longPressStartRecord) {
                        recordFinishCallback?.invoke(true)
                        finishEval()
                    }
                }
            }
            // Every event is consumed, so later events of the same gesture keep arriving here.
            true
        }
    }

    /**
     * A single stored instance lets removeCallbacks find and remove the one that was posted.
     */
    private val prepareRecordRunnable = Runnable { invokePrepareRecordCallback() }

    private fun invokePrepareRecordCallback() {
        prepareRecordCallback?.invoke()
    }

    /**
     * Resets the state and the UI, and can be called when nothing is recording.
     */
    fun finishEval() {
        isRecording = false
        removeCallbacks(prepareRecordRunnable)//移除消息派发队列
        countDownTimer.cancel()
        binding.ivSpeak.setImageLevel(0)
        binding.rgRecord.setProgress(0)
        binding.rgRecord.gone()
        binding.tvCountDownTime.gone()
    }

    fun startEval() {
        // The guard stops a second call from restarting the timer mid-recording.
        if (isRecording) return
        isRecording = true
        countDownTimer.start()
        binding.rgRecord.visible()
        binding.ivSpeak.setImageLevel(1)
    }

    /**
     * The timer is built on first access, using maxRecordTime at that moment, and ticks every 100
     * ms.
     */
    private val countDownTimerDelegate = lazy(LazyThreadSafetyMode.NONE) {
        object : CountDownTimer(maxRecordTime, 100) {
            override fun onTick(millisUntilFinished: Long) {
                binding.apply {
                    if (countDownEnable && millisUntilFinished <= countDownThreshold) {
                        ivSpeak.setImageLevel(2)
                        tvCountDownTime.visible()
                        // For example, 29450 ms left shows "29s".
                        tvCountDownTime.text = (millisUntilFinished / 1000).toInt().toString() + "s"
                    }
                    // Progress is the elapsed time: with a 60000 limit and 45000 left, it is
                    // 15000.
                    rgRecord.setProgress((maxRecordTime - millisUntilFinished).toInt())
                }
            }

            override fun onFinish() {
                recordFinishCallback?.invoke(false)
                finishEval()
            }
        }
    }

    private val countDownTimer: CountDownTimer by countDownTimerDelegate

    override fun onDetachedFromWindow() {
        // Checking first avoids creating a timer only to cancel it.
        if (countDownTimerDelegate.isInitialized()) {
            countDownTimer.cancel()
        }
        super.onDetachedFromWindow()
    }
}

/*
 * Turns a text view into a countdown button: start() disables it, greys the text and shows the
 * remaining seconds through tickText, and when time runs out it re-enables itself and shows
 * finishText in orange. start() and cancel() only set the wanted state in isStarted.
 * updateCounting() compares that with isTicking and acts only on a change, so repeated calls do
 * nothing. Cancel puts back the text and colors saved at start. Each event goes first to its
 * lambda listener, then to the OnCountdownListener, and detaching from the window cancels any
 * running countdown and drops every listener.
 */
package com.ixtavan.login.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.util.AttributeSet
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.widget.FontTextView
import kotlin.math.roundToInt

class CountdownTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FontTextView(context, attrs, defStyleAttr) {
    /**
     * This and countDownInterval are read only when the timer is first built, so later changes do
     * not reach an existing timer. The timer runs for this value minus 1000 ms, so the default
     * 61000 gives 60000 ms.
     */
    var millisInFuture: Int = 61000
    var countDownInterval: Int = 1000
    /**
     * Read on every tick and formatted with the remaining whole seconds; with the default "%ss",
     * 60 shows as "60s".
     */
    var tickText: String = ""
    var finishText: String = ""
    /**
     * Text and colors are captured at each start and put back by cancel; a restart after finishing
     * captures finishText here.
     */
    private var buttonText: String = ""
    private var buttonTextColors: ColorStateList? = null
    /**
     * isStarted is the wanted state and isTicking the state the view is actually in;
     * updateCounting() brings them together.
     */
    private var isStarted = false
    private var countdownTimer: CountDownTimer? = null


    // 倒计时进行的回调
    private var tickListener: ((Int) -> Unit)? = null

    // 倒计时完成的回调
    private var finishedListener: (() -> Unit)? = null

    // 倒计时取消的回调
    private var cancelListener: (() -> Unit)? = null

    private var startListener: (() -> Unit)? = null
    private var isTicking: Boolean = false

    private var countdownListener: OnCountdownListener? = null

    init {
        // Attributes that are not set keep the defaults below or those in the field initializers.
        val ta = context.obtainStyledAttributes(attrs, com.ixtavan.login.R.styleable.CountdownButton, defStyleAttr, 0)

        if (ta != null) {
            tickText = ta.getString(com.ixtavan.login.R.styleable.CountdownButton_tickText) ?: "%ss"
            finishText = ta.getString(com.ixtavan.login.R.styleable.CountdownButton_finishedText) ?: "重新获取"
            //为了显示60秒, 需要millisInFuture为61秒
            //每次倒计时完成一次millisUntilFinished就减1000
            millisInFuture =
                ta.getInt(com.ixtavan.login.R.styleable.CountdownButton_millisInFuture, millisInFuture)
            countDownInterval =
                ta.getInt(com.ixtavan.login.R.styleable.CountdownButton_countDownInterval, countDownInterval)

            ta.recycle()
        }
        this.isAllCaps = false

    }

    /**
     * Both shorter constructors end in the three-argument one with defStyleAttr 0, which runs
     * init.
     */
    constructor(mContext: Context) : this(mContext, null)

    constructor(mContext: Context, attrs: AttributeSet?) : this(mContext, attrs, 0)

    fun cancel() {
        isStarted = false
        updateCounting()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running timer so it no longer updates a detached view, then releases the
        // listeners.
        cancel()

        startListener = null
        cancelListener = null
        finishedListener = null
        tickListener = null
        countdownListener = null
    }

    /**
     * 更新状态
     */
    private fun updateCounting() {
        // Returns when the view is already in the wanted state, so a second start() while
        // counting, or cancel() when idle, is ignored.
        if (isTicking == isStarted) return
        if (isStarted) {
            isEnabled = false
            buttonTextColors = textColors
            setTextColor(color(R.color.theme_color_text_black_AE))
            buttonText = this.text.toString()
            // The timer is created once and reused by later starts, each time restarting from its
            // full duration.
            if (countdownTimer == null) {
                countdownTimer = object :
                    CountDownTimer((millisInFuture - 1000).toLong(), countDownInterval.toLong()) {
                    // Rounding turns 59996 ms into 60, where plain integer division would give 59.
                    override fun onTick(millisUntilFinished: Long) {
                        // 剩余毫秒四舍五入为秒
                        val remainTime =
                            (millisUntilFinished.toDouble() / 1000).roundToInt()

                        text =
                            String.format(tickText, remainTime)
                        this@CountdownTextView.onTick(remainTime)
                    }

                    override fun onFinish() {
                        // Marks the view idle but leaves isStarted true, so a later cancel() is a
                        // no-op that keeps finishText, and the next start() gets past the check in
                        // updateCounting().
                        isTicking = false
                        isEnabled = true
                        text = finishText
                        setTextColor(color(R.color.theme_color_sub_orange))
                        onFinished()
                    }
                }
                countdownTimer?.start()
            } else {
                countdownTimer!!.start()
            }
            onStart()
        } else if (!isStarted) {
            countdownTimer?.cancel()
            isEnabled = true
            text = buttonText
            buttonTextColors?.let { setTextColor(it) }
            onCancel()
        }
        // Recorded last, so the early return at the top sees the state just applied.
        isTicking = isStarted
    }

    fun start() {
        isStarted = true
        updateCounting()
    }

    //region 回调相关
    /**
     * 倒计时开始
     */
    private fun onStart() {
        // The lambda listener runs first, then the interface listener; the same order holds for
        // cancel, finish and tick.
        startListener?.invoke()
        countdownListener?.onStart()
    }

    /**
     * 倒计时取消
     */
    private fun onCancel() {
        cancelListener?.invoke()
        countdownListener?.onCancel()
    }

    /**
     * 倒计时结束
     */
    private fun onFinished() {
        finishedListener?.invoke()
        countdownListener?.onFinished()
    }

    /**
     * 倒计时过程中
     */
    private fun onTick(interval: Int) {
        tickListener?.invoke(interval)
        countdownListener?.onTick(interval)
    }

    /**
     * Each setter replaces the previous listener of its kind.
     */
    fun setOnStartListener(listener: () -> Unit) {
        startListener = listener
    }

    fun setonCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    fun setOnFinishedListener(listener: () -> Unit) {
        finishedListener = listener
    }

    fun setOnTickListener(listener: (Int) -> Unit) {
        tickListener = listener
    }

    fun setOnCountdownListener(listener: OnCountdownListener) {
        countdownListener = listener
    }
    //endregion

    //region 倒计时状态
    interface OnCountdownListener {

        fun onTick(interval: Int)

        fun onCancel()

        fun onFinished()

        fun onStart()
    }

    /**
     * Default implement [OnCountdownListener] for simplify register listener.
     * Example 'onStart' not being implemented
     */
    open class SimpleOnCountdownListener : OnCountdownListener {
        override fun onTick(interval: Int) {}
        override fun onCancel() {}
        override fun onFinished() {}
        override fun onStart() {}
    }
    //endregion
}

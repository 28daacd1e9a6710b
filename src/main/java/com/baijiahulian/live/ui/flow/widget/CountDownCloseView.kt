/*
 * Renders a close button with a trailing close icon that can also count down seconds and then
 * dismiss itself. startCountDown stores the callback and length and draws the first tick; each
 * tick reschedules itself one second later through a weakly held main-thread handler until the
 * elapsed time passes the length. Clicking or running out both go through doDismiss, which drops
 * pending ticks before calling the callback. Detaching from the window cancels the ticks without
 * calling it.
 */
package com.baijiahulian.live.ui.flow.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import java.lang.ref.WeakReference

private const val MSG_DELAY_WHAT = 1017

class CountDownCloseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var totalCountDown = 3
    /**
     * Uptime in whole seconds at the first tick; 0 means the next tick starts the clock.
     */
    private var recordTime: Long = 0
    private var dismissAction: (() -> Unit)? = null

    private var countDownHandler: CountDownHandler? = null

    private class CountDownHandler constructor(private val weakView: WeakReference<CountDownCloseView>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_DELAY_WHAT) {
                weakView.get()?.updateCountDown()
            }
        }
    }

    init {
        setTextColor(ContextCompat.getColor(context, R.color.white))
        setTextSize(14f)
        setBackgroundResource(R.drawable.shape_interactive_close_tv_bg)
        setPadding(15.getDp(), 2.getDp(), 9.getDp(), 2.getDp())
        ContextCompat.getDrawable(context, R.drawable.flow_icon_close_action)?.run {
            setBounds(0, 0, minimumWidth, minimumHeight)
            setCompoundDrawablePadding(3.getDp())
            setCompoundDrawables(null, null, this, null)
        }
        setOnClickListener {
            doDismiss()
        }
    }

    /**
     * Pending ticks are removed first, so no tick can run again after the callback.
     */
    private fun doDismiss() {
        countDownHandler?.removeCallbacksAndMessages(null)
        dismissAction?.invoke()
    }

    /**
     * The remaining time comes from the clock rather than from counting messages, so a late tick
     * doesn't lengthen the countdown. With 3 seconds the text reads 3s, 2s, 1s, 0s, and the first
     * tick after more than 3 whole seconds have elapsed dismisses.
     */
    private fun updateCountDown() {
        val now = SystemClock.uptimeMillis() / 1000
        if(recordTime == 0L) {
            recordTime = now
        }
        val delta = totalCountDown  - (now - recordTime)
        if (delta >= 0) {
            text = "${delta}s"
            if(countDownHandler == null) {
                countDownHandler = CountDownHandler(WeakReference(this))
            }
            countDownHandler?.sendEmptyMessageDelayed(
                MSG_DELAY_WHAT,
                1000
            )
        } else {
            doDismiss()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels ticks so none runs on a detached view; dismissAction is not called here, and a
        // later tick would create a new handler.
        countDownHandler?.removeCallbacksAndMessages(null)
        countDownHandler = null
    }

    fun startCountDown(countDown: Int = 3, dismissCallback: () -> Unit) {
        dismissAction = dismissCallback
        totalCountDown = countDown
        // Resetting to 0 makes the next tick record a fresh start time, so a restart counts from
        // the full length again.
        recordTime = 0
        // A negative count schedules no ticks and leaves the text unchanged, showing only the icon
        // with its narrower right padding.
        if(countDown >= 0) {
            setPadding(15.getDp(), 2.getDp(), 15.getDp(), 2.getDp())
            updateCountDown()
        } else {
            setPadding(15.getDp(), 2.getDp(), 9.getDp(), 2.getDp())
        }
    }
}

package com.callaria.superclass.redenvelope.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The red-envelope games' countdown: shows the seconds left, once a second, and calls onFinish when they
 * run out. A new start cancels the running countdown; cancelCountDown stops it without calling onFinish.
 */
class SimpleCountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var timer: CountDownTimer? = null

    fun startCountDown(duration: Int, onFinish: () -> Unit) {
        cancelCountDown()
        text = duration.toString()
        timer = object : CountDownTimer(duration * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                text = ((millisUntilFinished + 999) / 1000).toString()
            }

            override fun onFinish() {
                text = "0"
                timer = null
                onFinish.invoke()
            }
        }.start()
    }

    fun cancelCountDown() {
        timer?.cancel()
        timer = null
    }

    override fun onDetachedFromWindow() {
        cancelCountDown()
        super.onDetachedFromWindow()
    }
}

/*
 * Shows a number that steps up to a target value. bindData displays the target minus the change
 * count. startChange then queues one delayed main-thread message per step, and each message
 * rewrites the text with a smaller difference until the target itself is shown. Messages reach the
 * view through a handler that holds it only weakly, and each message carries the remaining
 * difference in arg1.
 */
package com.baijiahulian.live.ui.flow.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.lang.ref.WeakReference

private const val MSG_DELAY_CHANGE_WHAT = 1019

class CountChangeTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var changeModel: CountChangeModel? = null
    private var countDownHandler: CountDownHandler? = null

    /**
     * Holds the view weakly, so queued messages don't keep a detached view alive; if the view has
     * been collected, the message does nothing.
     */
    private class CountDownHandler constructor(private val weakView: WeakReference<CountChangeTextView>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_DELAY_CHANGE_WHAT) {
                weakView.get()?.changeCount(msg.arg1)
            }
        }
    }

    /**
     * Does nothing until bindData has supplied a model.
     */
    private fun changeCount(diffCount: Int) {
        changeModel?.let {
            text = (it.targetCount - diffCount).toString()
        }
    }

    fun bindData(model: CountChangeModel) {
        changeModel = model
        text = (model.targetCount - model.changeCount).toString()
    }

    fun startChange() {
        if (countDownHandler == null) {
            countDownHandler = CountDownHandler(WeakReference(this))
        }
        changeModel?.let {
            // A change count below 1 leaves the bound text unchanged and also avoids dividing by
            // zero on the next line.
            if (it.changeCount < 1) {
                return
            }
            // Step i fires at delay * i and shows targetCount - (changeCount - i). With target 10,
            // count 3 and duration 900 ms, the text reads 7 after binding, then 8 at 300 ms, 9 at
            // 600 ms and 10 at 900 ms.
            val delay = it.changeDuration / it.changeCount
            for (i in 1..it.changeCount) {
                countDownHandler?.let { handler ->
                    Message.obtain().run {
                        what = MSG_DELAY_CHANGE_WHAT
                        arg1 = it.changeCount - i
                        handler.sendMessageDelayed(this, delay * i)
                    }
                }
            }
        }
    }
}

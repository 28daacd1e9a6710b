/*
 * Shows a full-screen countdown overlay that ticks once a second on the main thread and removes
 * itself at zero. showAutoSwitchTip builds the layout, starts the count and hands it to the
 * activity's InteractiveViewBinder. updateText shows the current value and then either finishes or
 * schedules the next tick through CountDownHandler. The handler calls updateText again, so the
 * count lives in recordCountTime and the chain runs until it reaches zero.
 */
package com.baijiahulian.live.ui.flow.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutAutoSwitchTipBinding
import com.valravia.android.zenberix.common.discuss.utils.fakeWeight
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder

import java.lang.ref.WeakReference

private const val MSG_WHAT_COUNT_DOWN = 1938

fun showAutoSwitchTip(context: Context, countTime: Int) {
    // With any context other than a FragmentActivity, nothing is shown.
    if (context is FragmentActivity) {
        val binder = ViewModelProviders.of(context).get(InteractiveViewBinder::class.java)
        AutoSwitchTipLayout(context).apply {
            startCountDown(countTime)
            binder.attachFull(this, InteractiveType.AUTO_SWITCH_TIP)
        }
    }
}

class AutoSwitchTipLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    var onCountDownListener: (() -> Unit)? = null
    private var recordCountTime = 0
    private var countDownHandler: CountDownHandler? = null
    private val binding = LayoutAutoSwitchTipBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.flow_black_30))
    }

    /**
     * A start value of 3 shows 3, 2, 1 and then 0, one second apart, and the overlay is removed on
     * reaching 0.
     */
    fun startCountDown(countTime: Int) {
        binding.switchCountTv.fakeWeight(600)
        recordCountTime = countTime
        updateText()
    }

    fun updateText() {
        binding.switchCountTv.text = recordCountTime.toString()

        // A value of zero or less ends the count at once and schedules nothing. If removal from
        // the parent fails, the error is ignored and the listener still fires.
        if (recordCountTime <= 0) {
            try {
                val view = parent as? ViewGroup?
                view?.removeView(this)
            } catch (e: Exception) {

            }
            onCountDownListener?.invoke()
            return
        }

        // The value is decremented before the delay, so the next tick shows one less.
        recordCountTime--
        if (countDownHandler == null) {
            // The handler is created once per layout and reused for every later tick.
            countDownHandler = CountDownHandler(WeakReference(this))
        }
        countDownHandler?.sendEmptyMessageDelayed(MSG_WHAT_COUNT_DOWN, 1000L)
    }

    /**
     * Holds the layout weakly so pending messages do not keep a removed overlay alive; if the
     * layout has been collected, the tick is dropped.
     */
    private class CountDownHandler(val weakView: WeakReference<AutoSwitchTipLayout>) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_WHAT_COUNT_DOWN) {
                weakView.get()?.updateText()
            }
        }
    }
}

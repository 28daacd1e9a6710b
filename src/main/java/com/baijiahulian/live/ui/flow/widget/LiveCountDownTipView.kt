/*
 * Shows a floating tip that counts a number down once a second between the prefix and suffix of a
 * LiveCountDownTipType, then removes itself and calls onCountDownListener. startLiveCountDownTip
 * builds the view, pins it top-center through the InteractiveViewBinder and starts the count;
 * showAutoSwitchRoomTip and showClazzEndTip are presets of it. On each tick updateText renders the
 * current value and schedules the next one through a main-looper handler holding the view weakly.
 */
package com.baijiahulian.live.ui.flow.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import java.lang.ref.WeakReference

private const val MSG_TIP_COUNT_DOWN = 2182

class LiveCountDownTipView @JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var countDownHandler: CountDownHandler? = null
    //倒计时结束的监听
    var onCountDownListener: (() -> Unit)? = null

    init {
        setBackgroundResource(R.drawable.bg_flexible_group_state_view_bg)
        setPadding(getDp(12), getDp(8), getDp(12), getDp(8))
        textSize = 14f
        setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    private var recordCountTime = 0
    private var recordTipType: LiveCountDownTipType? = null

    // Example with 3: shows 3, 2 and 1 a second apart; a second after 1 it shows 0, removes itself
    // and calls the listener, so the listener fires after countTime seconds. A start value of 0 or
    // less ends at once.
    private fun updateText() {
        text = "${recordTipType?.prefixText}${recordCountTime}${recordTipType?.suffixText}"
        if (recordCountTime <= 0) {
            // Removal errors are swallowed so the listener is still called.
            try {
                (parent as? ViewGroup)?.removeView(this)
            } catch (ignore: Exception) {

            }
            onCountDownListener?.invoke()
            return
        }
        // Decremented after display, so the next tick shows one less.
        recordCountTime--
        if (countDownHandler == null) {
            countDownHandler = CountDownHandler(WeakReference(this))
        }
        countDownHandler?.sendEmptyMessageDelayed(MSG_TIP_COUNT_DOWN, 1000)
    }

    private class CountDownHandler(val weakView: WeakReference<LiveCountDownTipView>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_TIP_COUNT_DOWN) {
                weakView.get()?.updateText()
            }
        }
    }

    // With pending ticks dropped, a tip removed before reaching zero never calls
    // onCountDownListener.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownHandler?.removeCallbacksAndMessages(null)
        countDownHandler = null
    }

    fun startCountDown(tipType: LiveCountDownTipType, countTime: Int) {
        recordTipType = tipType
        recordCountTime = countTime
        updateText()
    }

}

fun showAutoSwitchRoomTip(context: Context, countTime: Int) {
    startLiveCountDownTip(context, LiveCountDownTipType.AUTO_SWITCH_CLAZZ_END, countTime)
}

fun showClazzEndTip(context: Context) {
    // Counts down 30 seconds, then shows a centered toast.
    startLiveCountDownTip(context, LiveCountDownTipType.CLAZZ_END_TIP, 30) {
        context.toastCenter("暂无课后小班，感谢你的耐心等待")
    }
}

/**
 * 开始倒计时
 * [countDownListener] 倒计时结束的监听
 */
fun startLiveCountDownTip(context: Context, tipType: LiveCountDownTipType, countTime: Int, countDownListener: (() -> Unit)? = null) {
    // Any other context shows nothing and the listener is never called.
    if (context is FragmentActivity) {
        val binder = ViewModelProviders.of(context).get(InteractiveViewBinder::class.java)
        val view = LiveCountDownTipView(context)
        val topMargin = getDp(20)
        val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Start, end and top constrained to the parent center the tip horizontally, 20 dp below
        // the top.
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topMargin = topMargin
        binder.attach(view, InteractiveType.LIVE_COUNT_DOWN_TIP, layoutParams)
        // Set before startCountDown, since a countTime of 0 or less calls the listener inside that
        // call.
        view.onCountDownListener = countDownListener
        view.startCountDown(tipType, countTime)
    }
}

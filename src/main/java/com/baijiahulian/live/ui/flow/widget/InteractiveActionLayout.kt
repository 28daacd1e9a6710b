/*
 * Dims the screen with an overlay that swallows clicks and shows a close button counting down from
 * COUNT_DOWN_TOTAL seconds; when the count runs out or the button is tapped, it dismisses itself.
 * setupCountDown is first called from the constructor, then re-runs once a second through a
 * main-looper handler until doDismiss. Dismissal uses dismissAction if set. Otherwise it detaches
 * through the view binder when showFullInteractive recorded a type, or removes the view from its
 * parent. It then stops the handler and fires dismissListener and onCloseListener behind flags.
 * onDetachedFromWindow also stops the handler and fires dismissListener, so removal by any path
 * reports it.
 */
package com.baijiahulian.live.ui.flow.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import java.lang.ref.WeakReference

private const val MSG_DELAY_WHAT = 1067
private const val COUNT_DOWN_TOTAL = 3

open class InteractiveActionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle:Int = 0)
    : FrameLayout(context, attrs, defStyle) {
    private val closeTV: AppCompatTextView = AppCompatTextView(context)
    /**
     * Uptime in whole seconds at the first setupCountDown call; 0 means not yet recorded.
     */
    private var recordTime = 0L
    private var countDownHandler: CountDownHandler? = null
    /**
     * Set once dismissListener has fired, so doDismiss and onDetachedFromWindow together call it
     * only once.
     */
    private var isDismissCallback = false
    private var interactiveType: InteractiveType? = null
    /**
     * Lazy, so the FragmentActivity cast only runs when showFullInteractive or a typed dismissal
     * needs the binder; any other context throws there.
     */
    private val interactiveViewBinder: InteractiveViewBinder by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(InteractiveViewBinder::class.java)
    }
    //关闭按钮的监听
    var onCloseListener: (()->Unit)? = null
    //消失的监听
    var dismissListener: (()->Unit)? = null
    //自定义消失效果
    var dismissAction: (()->Unit)? = null
    //是否已经回调过关闭回调了
    var hasCloseCallback: Boolean = false

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.flow_black_30))
        closeTV.setTextColor(ContextCompat.getColor(context, R.color.white))
        closeTV.textSize = 14F
        closeTV.setBackgroundResource(R.drawable.shape_interactive_close_tv_bg)
        closeTV.setPadding(getDp(15), getDp(2), getDp(9), getDp(2))
        // setCompoundDrawables draws with the bounds as set, so they must be given first.
        ContextCompat.getDrawable(context, R.drawable.flow_icon_close_action)?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            closeTV.compoundDrawablePadding = getDp(3)
            closeTV.setCompoundDrawables(null, null, it, null)
        }
        val params = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.TOP or Gravity.END
        params.topMargin = getDp(16)
        params.rightMargin = getDp(16)
        addView(closeTV, params)
        closeTV.setOnClickListener {
            doDismiss()
        }
        setupCountDown()

        setOnClickListener {
            //消费点击事件，不让他传递下去
        }
    }

    private fun doDismiss() {
        // invoke returns Unit, never null, so the run block only runs when dismissAction is unset;
        // a custom action replaces the default removal.
        dismissAction?.invoke()?: run {
            // Removing an attached view detaches it, which runs onDetachedFromWindow before the
            // lines below.
            interactiveType?.let { interactiveViewBinder.detachFull(it) }?:(parent as? ViewGroup)?.removeView(this)
        }

        // Drops queued ticks so setupCountDown can't run again after dismissal.
        countDownHandler?.removeCallbacksAndMessages(null)
        onDismiss()
        if (!hasCloseCallback) {
            hasCloseCallback = true
            onCloseListener?.invoke()
        }
    }

    private fun onDismiss() {
        if (!isDismissCallback) {
            dismissListener?.invoke()
            isDismissCallback = true
        }
    }

    private fun setupCountDown() {
        val currentTime = SystemClock.uptimeMillis() / 1000
        if (recordTime == 0L) {
            recordTime = currentTime
        }
        // Elapsed time uses whole seconds, so the first tick may come early. Example: recordTime
        // 100; the label shows 3s, then 2s, 1s and 0s at 101, 102 and 103; at 104 remainTime is -1
        // and the overlay dismisses.
        val remainTime = COUNT_DOWN_TOTAL - (currentTime - recordTime)
        if (remainTime >= 0) {
            closeTV.text = "${remainTime}s"
            countDownHandler ?: let {
                countDownHandler = CountDownHandler(WeakReference(this))
            }
            countDownHandler?.sendEmptyMessageDelayed(MSG_DELAY_WHAT, 1000)
        } else {
            doDismiss()
        }
    }

    /**
     * Pending ticks are dropped and the handler released.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownHandler?.removeCallbacksAndMessages(null)
        countDownHandler = null

        onDismiss()
    }

    /**
     * Holds the view weakly so a queued tick doesn't keep a removed view alive.
     */
    private class CountDownHandler(val weakView: WeakReference<InteractiveActionLayout>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_DELAY_WHAT) {
                weakView.get()?.setupCountDown()
            }
        }
    }

    fun setCloseTvBackground(@DrawableRes bgRes: Int) {
        closeTV.setBackgroundResource(bgRes)
    }

    /**
     * Recording the type makes doDismiss detach through the binder instead of removing the view
     * from its parent.
     */
    fun showFullInteractive(type: InteractiveType) {
        interactiveType = type
        interactiveViewBinder.attachFull(this, type)
    }
}

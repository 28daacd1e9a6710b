/*
 * Shows a sign-in countdown that ticks once per second on the main thread and fires an end
 * callback when time runs out. bindData sets the end time, and updateText then reschedules itself
 * through a handler that holds the view weakly. While attached, an activity lifecycle observer
 * pauses ticks on stop and restarts them on resume. Clicks are throttled and passed on with the
 * current countdown text.
 */
package com.callaria.superclass.signin.flow

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.baijiahulian.live.ui.utils.TimeUtils
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.ktx.R
import com.callaria.superclass.live.databinding.LayoutSignInBinding
import com.callaria.superclass.live.utils.track
import java.lang.ref.WeakReference

class SignInLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DURATION_COUNT_DOWN = 1000L
        private const val MSG_WHAT_COUNT_DOWN = 101
    }

    val binding = LayoutSignInBinding.inflate(LayoutInflater.from(context), this)

    // 倒计时结束回调
    var countDownEndCallback: (() -> Unit)? = null

    // 点击回调，参数为倒计时内容
    var clickCallback: ((String) -> Unit)? = null

    // 是否占用点击
    var clickHolder = false

    /**
     * End time in whole seconds of SystemClock.uptimeMillis. It is set by bindData and is 0 until
     * then.
     */
    private var recordEndTime = 0L

    private var countDownHandler: CountDownHandler? = null

    private var lifecycle: Lifecycle? = null

    init {
        // 防重复点击，间隔 600ms
        setOnClickListener {
            // The last accepted click time lives in a view tag. A click passes only when more than
            // 600 ms have gone by since then, and only accepted clicks refresh the tag.
            if ((it.getTag(R.id.fastClickKey) as Long? ?: 0L) < SystemClock.elapsedRealtime() - 600) {
                if (clickHolder) {
                    "正在签到，请稍等".toastCenter()
                } else {
                    clickCallback?.invoke(binding.countDownTv.text.toString())
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun clearCountDownTask(){
        countDownHandler?.removeCallbacksAndMessages(null)
        countDownHandler = null
    }

    private fun updateText() {
        if (!context.checkPageSafe()) {
            return
        }
        // Integer seconds left. For example, an end time of 1000 with an uptime of 995400 ms gives
        // 1000 - 995 = 5.
        val second = recordEndTime - SystemClock.uptimeMillis() / 1000
        // 隐藏倒计时
        if (second < 0) {
            track("倒计时结束，签到消失")
            countDownEndCallback?.invoke()
            return
        }
        binding.countDownTv.text = TimeUtils.sec2Time(second).replace("-", ":")
        // clearCountDownTask nulls the handler, so a fresh one is made here on the next update.
        if (countDownHandler == null) {
            countDownHandler = CountDownHandler((WeakReference(this)))
        }
        // Each call queues one more tick, which is why onResume removes pending ticks before
        // calling updateText.
        countDownHandler?.sendEmptyMessageDelayed(MSG_WHAT_COUNT_DOWN, DURATION_COUNT_DOWN)
    }

    /**
     * 刷新倒计时视图
     * @param diffTimeSecond 时差，秒
     */
    fun bindData(diffTimeSecond: Long) {
        track("签到bindData：$diffTimeSecond")
        recordEndTime = SystemClock.uptimeMillis() / 1000 + diffTimeSecond
        updateText()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Tracker4Flow.reportSignInShow()
        // Only a FragmentActivity context provides a lifecycle. With any other context, ticks
        // never pause or resume with the page.
        if (null == lifecycle) {
            lifecycle = (context as? FragmentActivity)?.lifecycle
        }
        lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearCountDownTask()
        lifecycle?.removeObserver(lifecycleObserver)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only GONE stops ticking, and INVISIBLE keeps it running. After GONE, ticking restarts
        // only through bindData or onResume.
        if (visibility == View.GONE) {
            clearCountDownTask()
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            countDownHandler?.removeMessages(MSG_WHAT_COUNT_DOWN)
            updateText()
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            countDownHandler?.removeMessages(MSG_WHAT_COUNT_DOWN)
        }

    }

    /**
     * The weak reference keeps queued messages from holding the detached view in memory.
     */
    private class CountDownHandler(val weakView: WeakReference<SignInLayout>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_WHAT_COUNT_DOWN) {
                weakView.get()?.updateText()
            }
        }
    }

}

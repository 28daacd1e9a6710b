/*
 * Hand-raise button with a countdown. A tap while idle dims the icon, reports onHandUp and starts
 * a countdown shown as text that drops by one each second; taps during the countdown are only
 * logged. A main-looper Handler calls handAction every second through a weak reference. When the
 * count reaches zero, it reports onHandUpCancel, restores the icon, clears the text and drops any
 * pending messages.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix.common.discuss.utils.fakeWeight
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import java.lang.ref.WeakReference

class StageHandView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val handSIV: ImageView
    private val handTV: TextView

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_stage_hand, this)
        handSIV = rootView.findViewById(R.id.stage_hand_iv)
        handSIV.safeClickListener { handleHand() }
        handTV = rootView.findViewById(R.id.stage_hand_tv)
        handTV.fakeWeight(500)
    }

    /**
     * Seconds left; a tap raises the hand only when this is 0.
     */
    private var countTime = 0
    var onHandAction: StageHandAction? = null
    private val handHandler by lazy {
        HandHandler(this)
    }

    private fun handleHand() {
        if (countTime == 0) {
            handSIV.alpha = 0.7f
            countTime = MAX_COUNT_SECOND
            handAction()
            onHandAction?.onHandUp()
        } else {
            trackFlow("handing-$countTime")
        }
    }

    fun handAction() {
        // Clamps the count to 0..11, subtracts one and stores the result. After a tap, 11 becomes
        // 10 and shows "10S", then it ticks down to "1S", and the next tick reaches 0 about ten
        // seconds after the tap.
        if (countTime.coerceAtMost(MAX_COUNT_SECOND).coerceAtLeast(0).minus(1).also { countTime = it } == 0){
            onHandAction?.onHandUpCancel()
            handSIV.alpha = 1f
            handTV.text = ""
            handHandler.removeCallbacksAndMessages(null)
        } else {
            handTV.text = "${countTime}S"
            handHandler.sendEmptyMessageDelayed(MSG_WHAT_COUNT, COUNT_DURATION)
        }
    }

    private class HandHandler(handView: StageHandView) : Handler(Looper.getMainLooper()) {

        /**
         * Weak, so a pending delayed message does not keep the view reachable; once the view is
         * collected, the tick does nothing.
         */
        private val handViewRef: WeakReference<StageHandView>? = WeakReference(handView)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_WHAT_COUNT -> handViewRef?.get()?.handAction()
            }
        }
    }

    companion object {
        /**
         * Set on a tap and decremented at once, so the first value shown is 10.
         */
        private const val MAX_COUNT_SECOND = 11
        private const val COUNT_DURATION = 1000L
        private const val MSG_WHAT_COUNT = 102
    }
}

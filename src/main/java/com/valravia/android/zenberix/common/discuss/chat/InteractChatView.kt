/*
 * Shows incoming text messages one at a time in a small pill that slides up and fades in, swaps
 * the text with a cross-fade every 1.5 s while the queue has more, and slides back down and fades
 * out when the queue runs dry. interactChatStatus (Hide, ShowAnim, Show, HideAnim) decides what
 * onAnimEnd and handleNext do next. isShowInteract says whether a finished animation keeps the
 * cycle going or tears it down. A main-looper handler delivers the delayed next, close and
 * forced-reset messages, and clearing it cancels any pending step.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.logic.DefaultAnimListener

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 互动消息视图
 */
class InteractChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Text the cross-fade switches to at its midpoint; handleNext sets it before starting
     * changeAnim.
     */
    private var targetNextMsg: String = ""

    /**
     * 消息队列
     */
    private val msgQueue: ConcurrentLinkedQueue<String> by lazy { ConcurrentLinkedQueue() }

    /**
     * Set by addInteractMsg and cleared by hideInteractChat; onAnimEnd reads it to choose between
     * continuing and clearing.
     */
    private var isShowInteract: Boolean = false
    /**
     * Only Hide and Show start new work directly; in ShowAnim and HideAnim, work waits for
     * onAnimEnd.
     */
    private var interactChatStatus = InteractChatStatus.Hide

    private val startBottom = getDp(27)
    private val endBottom = getDp(56)

    private lateinit var interactTV: AppCompatTextView

    private val interactChatHandler: InteractChatHandler by lazy { InteractChatHandler(WeakReference(this)) }

    /**
     * One animator serves both directions: start() moves the bottom margin from startBottom to
     * endBottom while alpha follows the fraction, and reverse() plays it back to sink and fade
     * out. At fraction 0.5 the pill is half transparent and halfway between the two pixel margins.
     */
    private val interactAnimator by lazy {
        ValueAnimator().apply {
            duration = SHOW_ANIM_DURATION
            addListener(object : DefaultAnimListener {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onAnimEnd()
                }
            })
            addUpdateListener { animation ->
                val value = animation.animatedValue as? Number ?: return@addUpdateListener
                val fraction = animation.animatedFraction
                handleInteractUpdate(fraction, value.toInt())
            }
            setIntValues(startBottom, endBottom)
        }
    }
    /**
     * Alpha keyframes 1 → 0 → 1 over 333 ms hide the text swap at the invisible midpoint. Building
     * it needs interactTV, which init assigns.
     */
    private val changeAnim by lazy {
        ObjectAnimator.ofPropertyValuesHolder(
            interactTV,
            PropertyValuesHolder.ofKeyframe(
                "alpha",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.5f, 0f),
                Keyframe.ofFloat(1f, 1f)
            )
        ).apply {
            duration = CHANGE_TEXT_DURATION
            addListener(object : DefaultAnimListener {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Each finished cross-fade schedules the next step, so a message stays fully
                    // visible for 1500 ms between fades.
                    sendChangeMsgDelayed()
                }
            })
            addUpdateListener {
                // The inequality check stops the text from being set again on every frame after
                // the midpoint.
                if (it.animatedFraction >= 0.5 && interactTV.text != targetNextMsg) {
                    interactTV.text = targetNextMsg
                }
            }
        }
    }

    init {
        // Starts invisible; interactAnimator's fraction drives alpha from here on.
        alpha = 0f
        interactTV = AppCompatTextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 12f
            setTextColor(ContextCompat.getColor(context, R.color.flow_ffd5d7d8))
        }
        addView(interactTV, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setPadding(getDp(7), getDp(4), getDp(9), getDp(4))
        setBackgroundResource(R.drawable.shape_flow_interact_chat_bg)
    }

    /**
     * 隐藏消息
     */
    private fun animHide() {
        interactChatStatus = InteractChatStatus.HideAnim
        interactAnimator.reverse()
    }

    /**
     * 展示消息
     */
    private fun animShow() {
        interactChatStatus = InteractChatStatus.ShowAnim
        interactAnimator.start()
        // Reported once per slide-in, not for cross-fades.
        Tracker4Flow.reportInteractBrowse()
    }

    /**
     * 清理队列和handler，并根据参数判断是否执行隐藏动画
     */
    private fun clearInteract(shouldHideIfShowing: Boolean) {
        msgQueue.clear()
        // Removes pending MSG_NEXT, MSG_CLOSE and MSG_REVEAL_CLOSE alike.
        interactChatHandler.removeCallbacksAndMessages(null)
        if (shouldHideIfShowing) {
            animHide()
        }
    }

    private fun handleInteractUpdate(fraction: Float, y: Int) {
        alpha = fraction
        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = y
            // Assigning layoutParams back requests a layout so the new margin takes effect; if the
            // parent's params are not margin params, nothing moves.
            layoutParams = this
        } ?: return
    }

    internal fun onAnimEnd() {
        when (interactChatStatus) {
            // After the slide-in, wait 1500 ms and then show the next message, unless a hide was
            // requested during the animation.
            InteractChatStatus.ShowAnim -> {
                interactChatStatus = InteractChatStatus.Show
                if (isShowInteract) {
                    sendChangeMsgDelayed()
                } else {
                    clearInteract(true)
                }
            }
            // After the slide-out, messages queued during it start a new slide-in; if hiding was
            // requested, leftovers are dropped.
            InteractChatStatus.HideAnim -> {
                interactChatStatus = InteractChatStatus.Hide
                if (isShowInteract) {
                    val nextMsg = msgQueue.peek()
                    if (nextMsg != null) {
                        handleNext()
                    }
                } else {
                    clearInteract(false)
                }
            }
            else -> {
            }
        }
    }

    internal fun sendChangeMsgDelayed() {
        val message = Message.obtain().apply {
            what = MSG_NEXT
        }
        interactChatHandler.sendMessageDelayed(message, CHANGE_NEXT_DURATION)
    }

    /**
     * Empty queue hides the pill. In Show, the message cross-fades in; in Hide, it is set directly
     * and the pill slides in.
     */
    private fun handleNext() {
        val nextMsg = msgQueue.poll()
        if (nextMsg == null) {
            animHide()
        } else {
            targetNextMsg = nextMsg
            when (interactChatStatus) {
                InteractChatStatus.Show -> {
                    changeAnim.start()
                }
                InteractChatStatus.Hide -> {
                    interactTV.text = nextMsg
                    animShow()
                }
                else -> {
                }
            }
        }
    }

    /**
     * While hidden, the message shows at once; otherwise it waits in the queue for the 1500 ms
     * cycle. A pending forced reset is cancelled so the new message is not wiped.
     */
    fun addInteractMsg(message: String) {
        isShowInteract = true
        if (interactChatStatus == InteractChatStatus.Hide) {
            interactTV.text = message
            animShow()
        } else {
            msgQueue.offer(message)
        }
        if (interactChatHandler.hasMessages(MSG_REVEAL_CLOSE)) {
            interactChatHandler.removeMessages(MSG_REVEAL_CLOSE)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops animators and pending messages so nothing touches the view after it leaves the
        // window.
        if (interactAnimator.isRunning) {
            interactAnimator.cancel()
        }
        if (changeAnim.isRunning) {
            changeAnim.cancel()
        }
        interactChatHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Returns early when nothing is shown or queued. A delay of 0 hides now; otherwise MSG_CLOSE
     * is posted. A forced reset is always posted 666 ms after the delay, e.g. delay 1000 gives
     * close at 1000 ms and reset at 1666 ms.
     */
    fun preHideInteractChat(delayTime: Long = 0) {
        if (interactChatStatus == InteractChatStatus.Hide && msgQueue.isEmpty()) {
            return
        }
        if (delayTime > 0) {
            val message = Message.obtain().apply {
                what = MSG_CLOSE
            }
            interactChatHandler.sendMessageDelayed(message, delayTime)
        } else {
            hideInteractChat()
        }
        val message = Message.obtain().apply {
            what = MSG_REVEAL_CLOSE
        }
        interactChatHandler.sendMessageDelayed(message, delayTime + 666)
    }

    private fun hideInteractChat() {
        isShowInteract = false
        // Only Show reverses the animator here; during ShowAnim or HideAnim, onAnimEnd sees
        // isShowInteract false and finishes the teardown.
        clearInteract(interactChatStatus == InteractChatStatus.Show)
    }

    /**
     * If the normal hide has not reached Hide by now, cancel both animators and snap to alpha 0 at
     * the starting margin.
     */
    private fun revealHideInteractChat() {
        if (interactChatStatus != InteractChatStatus.Hide) {
            if (interactAnimator.isRunning) {
                interactAnimator.cancel()
            }
            if (changeAnim.isRunning) {
                changeAnim.cancel()
            }
            handleInteractUpdate(0f, startBottom)
            interactChatStatus = InteractChatStatus.Hide
        }
    }

    /**
     * Uses the main looper so callbacks touch the view on the UI thread; the weak reference lets a
     * pending delayed message not keep the view alive, and messages for a collected view are
     * ignored.
     */
    private class InteractChatHandler(val weakView: WeakReference<InteractChatView>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_NEXT -> {
                    weakView.get()?.handleNext()
                }
                MSG_CLOSE -> {
                    weakView.get()?.hideInteractChat()
                }
                MSG_REVEAL_CLOSE -> {
                    weakView.get()?.revealHideInteractChat()
                }
            }
        }
    }

    companion object {
        private const val SHOW_ANIM_DURATION = 333L
        private const val CHANGE_TEXT_DURATION = 333L

        // 下一次切换动画间隔
        private const val CHANGE_NEXT_DURATION = 1500L

        private const val MSG_NEXT = 101
        private const val MSG_CLOSE = 102
        private const val MSG_REVEAL_CLOSE = 103
    }
}

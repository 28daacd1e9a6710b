/*
 * Shows the currently selected knowledge point from KnowLedgeViewModel in a single text view, and
 * scrolls the text like a marquee when it is wider than the view's maxWidth. Two LiveData
 * observers, bound to the hosting activity, both call handleKnowledgeChange. That method shows or
 * hides the view (INVISIBLE keeps its space in the layout) and sets the text. For a long text, the
 * text is doubled with a gap between the copies. It is then scrolled 2 px per message on a
 * main-looper Handler every 16 ms, until the scroll reaches the measured width of the doubled
 * text. The flags isStop, currentScrollX and isCurrentMarquee are shared between that message loop
 * and the public stop and reset calls. Pending messages are dropped when the view is detached.
 */
package com.zenberix.playback.flow.toolbar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.valravia.android.zenberix.common.discuss.utils.fakeWeight
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.zenberix.playback.flow.knowledge.KnowLedgeViewModel
import com.zenberix.playback.flow.knowledge.PointInfoDTO
import java.lang.ref.WeakReference

/**
 * @desc 知识点组件
 */
class KnowledgeToolView  @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    companion object {
        // 消息
        private const val MSG_WHAT_MARQUEE = 101

        /**
         * A 16 ms tick at 2 px per tick is about 62.5 ticks, or 125 px, per second.
         */
        private const val MARQUEE_TIME = 16L
        private const val MARQUEE_SPEED = 2

        /**
         * The first scroll step waits 500 ms, so a new text is readable before it moves.
         */
        private const val DELAY_WHEN_START = 500L

        // 文字间间隔数
        private const val SPACE_COUNT = 5
    }
    private val marqueeTV: TextView

    private var viewModel: KnowLedgeViewModel? = null  //知识点viewModel

    private var knowledgeHandler: KnowledgeHandler? = null

    /**
     * Checked at every tick; once true, a queued tick returns without scheduling another.
     */
    private var isStop = false

    /**
     * Horizontal scroll offset in pixels, advanced by MARQUEE_SPEED per tick.
     */
    private var currentScrollX = 0
    /**
     * Measured width of the doubled text, which is the scroll position where the marquee stops.
     */
    private var currentMarqueeWidth = 0f
    /**
     * True only while the displayed text needed the marquee; resetMarquee uses it to decide
     * whether to restart.
     */
    private var isCurrentMarquee = false

    private var knowledgeClickListener: ((PointInfoDTO) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        visibility = View.INVISIBLE
        inflate(context, com.zenberix.playback.ui.R.layout.layout_flow_knowledge_tool, this)
        marqueeTV = findViewById(com.zenberix.playback.ui.R.id.knowledge_marquee_tv)
        marqueeTV.fakeWeight(600)
        // A click is forwarded only while the view is visible and a point is selected.
        safeClickListener {
            if (visibility == View.VISIBLE) {
                viewModel?.currentSelectPoint?.let {
                    knowledgeClickListener?.invoke(it)
                }
            }
        }
        // Without a FragmentActivity context nothing is observed and the view stays invisible.
        attachViewModel()
    }

    private fun attachViewModel() {
        if (context is FragmentActivity) {
            viewModel = ViewModelProviders.of(context as FragmentActivity).get(KnowLedgeViewModel::class.java)
            viewModel?.mItemChangeLiveData?.observe(context as FragmentActivity) {
                it?.let {
                    handleKnowledgeChange()
                }
            }
            viewModel?.hasCurrentSelectPoint?.observe(context as FragmentActivity) {
                handleKnowledgeChange()
            }
        }
    }

    private fun getKnowledgeHandler(): KnowledgeHandler {
        if (knowledgeHandler == null) {
            knowledgeHandler = KnowledgeHandler(WeakReference(this))
        }
        // Rebuilds the handler on demand after onDetachedFromWindow has cleared it.
        return knowledgeHandler ?: KnowledgeHandler(WeakReference(this))
    }


    private fun handleKnowledgeChange() {
        viewModel?.currentSelectPoint?.let {
            visibility = View.VISIBLE
            // A null pureName is shown as an empty string, which takes the non-marquee path.
            setMarqueeText(viewModel?.currentSelectPoint?.pureName ?: "")
        } ?: run {
            visibility = View.INVISIBLE
            // An empty text also stops the marquee and resets the scroll to 0.
            setMarqueeText("")
        }
    }

    private fun marquee() {
        if (isStop) {
            return
        }
        // Example: if currentMarqueeWidth is 400 px, it takes 200 ticks (about 3.2 s) to reach the
        // end.
        currentScrollX += MARQUEE_SPEED
        marqueeTV.scrollTo(currentScrollX, 0)
        // Compares the view's actual scrollX and clamps it to the exact end so the last step does
        // not overshoot.
        if (marqueeTV.scrollX >= currentMarqueeWidth) {
            marqueeTV.scrollTo(currentMarqueeWidth.toInt(), 0)
            currentScrollX = currentMarqueeWidth.toInt()
            return
        }
        // Each tick schedules only the next tick, so the loop ends at the first early return.
        getKnowledgeHandler().sendMessageDelayed(Message.obtain().apply {
            what = MSG_WHAT_MARQUEE
        }, MARQUEE_TIME)
    }

    /**
     * @param isMarquee 是否启动跑马灯
     */
    private fun setKnowLedgeText(text: String, isMarquee: Boolean) {
        if (isMarquee) {
            isCurrentMarquee = true
            var space = ""
            for (i in 0 until SPACE_COUNT + 1) {
                space += " "
            }
            // For example, "ABC" becomes "ABC" + 6 spaces + "ABC", and that whole string's width
            // is the scroll target.
            val spaceText = text + space + text
            marqueeTV.text = spaceText
            val length = marqueeTV.paint.measureText(spaceText)
            currentMarqueeWidth = length
        } else {
            isCurrentMarquee = false
            marqueeTV.text = text
            // Setting isStop here makes any tick still queued from a previous long text return
            // immediately.
            stopMarquee(true)
        }
    }

    private fun setMarqueeText(text: String) {
        val length = marqueeTV.paint.measureText(text)
        // The raw text width, not the doubled text, decides whether the marquee is needed.
        if (length > marqueeTV.maxWidth) {
            setKnowLedgeText(text, true)
            startMarquee()
        } else {
            setKnowLedgeText(text, false)
        }
    }

    private fun startMarquee() {
        isStop = false
        // Starts again from offset 0 even if a previous run stopped midway or at the end.
        if (currentScrollX != 0) {
            currentScrollX = 0
            marqueeTV.scrollTo(currentScrollX, 0)
        }
        // Clears queued ticks so two scroll loops never run at the same time.
        getKnowledgeHandler().removeCallbacksAndMessages(null)
        if (isCurrentMarquee) {
            getKnowledgeHandler().sendMessageDelayed(Message.obtain().apply {
                what = MSG_WHAT_MARQUEE
            }, DELAY_WHEN_START)
        }
    }

    /**
     * @param reset 是否复位
     */
    fun stopMarquee(reset: Boolean) {
        // Queued ticks are not removed; they see isStop and return. With reset false, the text
        // stays at its current offset.
        this.isStop = true
        if (reset) {
            currentScrollX = 0
            marqueeTV.scrollTo(currentScrollX, 0)
        }
    }

    /**
     * @param start 是否重新启动跑马灯
     */
    fun resetMarquee(start: Boolean) {
        isStop = false
        currentScrollX = 0
        marqueeTV.scrollTo(currentScrollX, 0)
        // A restart happens only when start is true and the current text is long enough to need
        // the marquee.
        if (start) {
            if (isCurrentMarquee) {
                startMarquee()
            }
        }
    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes pending ticks; a later start creates a new handler through getKnowledgeHandler.
        knowledgeHandler?.let {
            it.removeCallbacksAndMessages(null)
        }
        knowledgeHandler = null
    }

    fun setOnKnowledgeClickListener(listener: (PointInfoDTO) -> Unit) {
        knowledgeClickListener = listener
    }


    /**
     * Holds the view weakly so queued ticks do not keep a detached view alive; a collected view
     * makes the message a no-op.
     */
    private class KnowledgeHandler(val weakView: WeakReference<KnowledgeToolView>)
        : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_WHAT_MARQUEE -> {
                    weakView.get()?.marquee()
                }
            }
        }
    }
}

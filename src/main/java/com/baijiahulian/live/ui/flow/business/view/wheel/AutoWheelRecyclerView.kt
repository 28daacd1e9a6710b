/*
 * A vertical list that spins by itself and ignores touch. setupData installs the entries and
 * starts a loop on a main-thread handler, either at once or after a delay. Every 30 ms, autoScroll
 * advances a counter and restarts a smooth scroll toward the last entry. When the counter reaches
 * the last index, the list jumps back to the top. stopAutoScroll only clears a flag, so the loop
 * ends at the next wrap with a 500 ms scroll onto the last entry.
 */
package com.baijiahulian.live.ui.flow.business.view.wheel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 *  轮盘
 */
class AutoWheelRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        private const val DURATION_AUTO_SCROLL = 30L
        private const val MSG_WHAT_DELAY = 101
        private const val MSG_DELAY_AUTO = 102
    }

    private var dataList: List<String>? = null

    private var currentPosition = 0
    private var isAutoScrolling = false // 是否处于自动滚动状态
    private var delayStart = false

    /**
     * Holds the view weakly, so queued messages do not keep a detached view alive.
     */
    private val scrollHandler: ScrollHandler by lazy {
        ScrollHandler(WeakReference(this))
    }

    private val smoothScroller = SnappySmoothScroller(context)

    init {
        layoutManager = LinearLayoutManager(context)
    }

    private fun rvSmoothScrollToPosition(position: Int) {
        smoothScroller.targetPosition = position
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun startAutoScroll() {
        delayStart = false
        if (!isAutoScrolling) {
            isAutoScrolling = true
            scrollHandler.sendEmptyMessage(MSG_WHAT_DELAY)
        }
    }

    fun autoScroll() {
        val list = dataList ?: return
        val count = list.size
        // Example with 14 entries: the counter goes from 1 to 12 over twelve ticks. On the 13th
        // tick it reaches 13, the list jumps to the top and the counter restarts at 1, so one pass
        // takes about 390 ms.
        currentPosition = (currentPosition + 1) % count
        // 超过倒数第二条，回到开头
        var needLayoutReset = currentPosition > count - 2
        if (needLayoutReset) {
            scrollToPosition(0)
            currentPosition = 1
            //重置状态
            needLayoutReset = !isAutoScrolling
        }
        if (needLayoutReset) {
            scrollHandler.removeMessages(MSG_WHAT_DELAY)
            //自动停止状态，直接停到目标位置
            post {
                scrollHandler.removeMessages(MSG_WHAT_DELAY)
                val smoothScroller = SnappySmoothScroller(context).apply {
                    // A fixed 500 ms replaces the per-distance timing for the landing.
                    scrollTime = 500
                    targetPosition = count - 1
                }
                layoutManager?.startSmoothScroll(smoothScroller)
            }
        } else {
            rvSmoothScrollToPosition(count - 1)
            // Rescheduling here keeps the loop alive; the stop path sends no further tick.
            scrollHandler.sendEmptyMessageDelayed(MSG_WHAT_DELAY, DURATION_AUTO_SCROLL)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the tick loop once the view leaves the window.
        scrollHandler.removeMessages(MSG_WHAT_DELAY)
    }

    /**
     * Returning false without calling super means touches neither drag nor fling the wheel.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        //禁止用户手动滚动
        return false
    }

    fun setupData(wheelList: List<String>, delayTime: Long) {
        this.dataList = wheelList.toMutableList()
        adapter = WheelAdapter(wheelList)
        if (delayTime > 0) {
            scrollHandler.sendEmptyMessageDelayed(MSG_DELAY_AUTO, delayTime)
            // delayStart marks a start that is queued but has not fired yet.
            delayStart = true
        } else {
            startAutoScroll()
        }
    }

    private class ScrollHandler(val weakView: WeakReference<AutoWheelRecyclerView>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_WHAT_DELAY -> weakView.get()?.autoScroll()
                MSG_DELAY_AUTO -> weakView.get()?.startAutoScroll()

            }
        }
    }

    fun stopAutoScroll() {
        // A wheel still waiting for its delayed start is started now, so it still spins one pass
        // before the flag below stops it.
        if (delayStart) {
            scrollHandler.removeMessages(MSG_DELAY_AUTO)
            //未启动
            startAutoScroll()
        }
        isAutoScrolling = false
    }
}

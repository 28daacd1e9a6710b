/*
 * Drives a timed auto-scroll of a RecyclerView, one item per tick, tied to a lifecycle owner. A
 * self-reposting runnable on a main-thread handler smooth-scrolls to the item after the first
 * fully visible one. The running and paused flags gate each tick. Lifecycle callbacks and the
 * view's scroll state pause and resume ticking, and onDestroy stops it and clears the handler. The
 * constructor only registers observers; startAutoScroll must be called to begin.
 */
package com.callaria.superclass.ui.widget.list

import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewAutoScrollManager(
    private val recyclerView: RecyclerView,
    private val lifecycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver {

    /**
     * The view's layout manager must already be a LinearLayoutManager at construction, or this
     * cast fails.
     */
    private val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    private val handler = Handler(Looper.getMainLooper())
    private var scrollInterval: Long = 3000L
    private var scrollSpeed: Float = 150f
    private var running = false
    private var paused = false

    val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
        // Returns milliseconds per pixel: at 480 dpi, 150 / 480 = 0.3125 ms, so a 1000 px scroll
        // takes about 313 ms.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            scrollSpeed / displayMetrics.densityDpi
    }

    private val scrollRunnable =
        object : Runnable {
            override fun run() {
                // Pausing only sets a flag. The pending tick still runs, skips scrolling and does
                // not repost, which ends the chain.
                if (running && !paused) {
                    scrollToNextItem()
                    handler.postDelayed(this, scrollInterval)
                }
            }
        }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        registerScrollListener()
    }

    fun setScrollInterval(interval: Long) {
        this.scrollInterval = interval
    }

    fun startAutoScroll() {
        if (running) return
        running = true
        paused = false
        handler.postDelayed(scrollRunnable, scrollInterval)
    }

    fun stopAutoScroll() {
        running = false
        paused = false
        handler.removeCallbacks(scrollRunnable)
    }

    fun pauseAutoScroll() {
        paused = true
    }

    fun resumeAutoScroll() {
        if (running) {
            paused = false
            // Removing first keeps a single pending tick, so repeated resumes do not stack ticks
            // and speed up scrolling.
            handler.removeCallbacks(scrollRunnable)
            handler.postDelayed(scrollRunnable, scrollInterval)
        }
    }

    fun isScrolling(): Boolean = running && !paused

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pauseAutoScroll()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (running) resumeAutoScroll()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        stopAutoScroll()
        handler.removeCallbacksAndMessages(null)
    }

    private fun scrollToNextItem() {
        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // When no item is fully visible this tick does nothing, but the runnable still reposts
        // itself.
        if (firstVisiblePosition == RecyclerView.NO_POSITION) return

        val nextPosition = firstVisiblePosition + 1
        smoothScroller.targetPosition = nextPosition
        layoutManager.startSmoothScroll(smoothScroller)
    }

    private fun registerScrollListener() {
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // Each automatic smooth scroll also ends in IDLE, so the next tick is
                        // rescheduled a full interval after the scroll settles. The RESUMED check
                        // stops scrolls that end in the background from restarting ticking.
                        RecyclerView.SCROLL_STATE_IDLE ->
                            if (running && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                resumeAutoScroll()
                            }
                        // A user drag pauses ticking until the view returns to idle.
                        RecyclerView.SCROLL_STATE_DRAGGING -> pauseAutoScroll()
                        RecyclerView.SCROLL_STATE_SETTLING -> {}
                    }
                }
            },
        )
    }

    fun scrollToPosition(position: Int) {
        layoutManager.scrollToPosition(position)
    }

    fun scrollToMiddlePosition() {
        // The middle of an Int.MAX_VALUE item count, leaving about a billion positions on either
        // side for an endless adapter.
        val position =
            Integer.MAX_VALUE / 2
        layoutManager.scrollToPosition(position)
    }
}

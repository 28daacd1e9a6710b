package com.callaria.superclass.ui.widget.autoscrollviewpager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that turns to the next page every interval while auto scroll runs (the last page
 * wraps to the first). A touch pauses it until the finger lifts. setAutoScrollDurationFactor
 * stretches the page-turn animation of an automatic turn (4.0 = four times the normal duration).
 */
class AutoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private var interval = DEFAULT_INTERVAL
    private var autoScroll = false
    private var stoppedByTouch = false
    private var durationFactor = 1.0
    private val scroller = FactorScroller(context, DecelerateInterpolator())

    private val scrollRunnable = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (autoScroll && count > 1) {
                val next = if (currentItem + 1 >= count) 0 else currentItem + 1
                scroller.factor = durationFactor
                setCurrentItem(next, true)
                scroller.factor = 1.0
                handler.postDelayed(this, interval)
            }
        }
    }

    init {
        // ViewPager keeps its page scroller in a private field; the stretched scroller replaces it
        // where the runtime allows, else the default duration is kept.
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(this, scroller)
        } catch (e: Exception) {
            // default scroller stays
        }
    }

    fun startAutoScroll(delayTimeInMills: Int) {
        interval = delayTimeInMills.toLong()
        startAutoScroll()
    }

    fun startAutoScroll() {
        autoScroll = true
        handler.removeCallbacks(scrollRunnable)
        handler.postDelayed(scrollRunnable, interval)
    }

    fun stopAutoScroll() {
        autoScroll = false
        handler.removeCallbacks(scrollRunnable)
    }

    fun setAutoScrollDurationFactor(factor: Double) {
        durationFactor = factor
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> if (autoScroll) {
                stoppedByTouch = true
                stopAutoScroll()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (stoppedByTouch) {
                stoppedByTouch = false
                startAutoScroll()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(scrollRunnable)
        super.onDetachedFromWindow()
    }

    private class FactorScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {
        var factor = 1.0

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, (duration * factor).toInt())
        }
    }

    companion object {
        private const val DEFAULT_INTERVAL = 1500L
    }
}

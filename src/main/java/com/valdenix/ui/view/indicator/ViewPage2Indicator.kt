/*
 * Drives a PagerIndicator from a ViewPager2, where each adapter item is one page. The position
 * follows onPageScrolled, and the indicator is visible only while the pager is visible and has
 * more than one item. setupWithViewPager2 moves the page change callback, a new global layout
 * listener and the adapter observer from any earlier pager and adapter onto the new ones. It then
 * sets the count, clears the tracked scroll states and jumps to the pager's current item. The
 * pager must have an adapter before setup.
 */
package com.valdenix.ui.view.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING
import com.callaria.superclass.base.extensions.visible

class ViewPage2Indicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PagerIndicator(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager2? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Stored because each setup call builds a new listener, which must be removed from the old
     * pager on the next setup.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private val onPageChangeCallback by lazy {
        PageChangeListener()
    }

    private val pagerAdapterObserver by lazy {
        AdapterObserver()
    }

    private fun updateVisibility(viewPager: ViewPager2) {
        // The indicator is hidden for a single page or an empty adapter; two or more items on a
        // visible pager show it.
        visible(viewPager.visibility == View.VISIBLE && (adapter?.itemCount ?: 0) > 1)
    }

    fun setupWithViewPager2(viewPager: ViewPager2) {
        this.viewPager?.unregisterOnPageChangeCallback(onPageChangeCallback)
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        globalLayoutListener?.let { this.viewPager?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            updateVisibility(viewPager)
        }
        viewPager.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        globalLayoutListener = layoutListener
        this.viewPager = viewPager

        adapter?.unregisterAdapterDataObserver(pagerAdapterObserver)
        val newAdapter = viewPager.adapter
                ?: throw IllegalStateException("viewPager must has an Adapter before PageIndicator setupWithViewpager2")
        adapter = newAdapter
        newAdapter.registerAdapterDataObserver(pagerAdapterObserver)

        pageCount = adapter?.itemCount ?: 0
        // Clears scroll states left from a previous pager so they cannot suppress the next
        // onPageSelected.
        onPageChangeCallback.reset()
        setScrollPosition(viewPager.currentItem, 0f)
    }

    /**
     * PageChangeListener 的主要目的
     * 那些 pageScrollStateChanged -- SCOLL_STATE_SETTING --onPageSelected --onPageScroll的顺序下
     * 尽量跟随滑动而改进选中项
     */
    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {

        /**
         * The last two scroll states let onPageSelected tell how the current movement began.
         */
        private var previousState = 0
        private var currentState = 0

        override fun onPageScrollStateChanged(state: Int) {
            previousState = currentState
            currentState = state
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            setScrollPosition(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            // The check reduces to skipping only when the state went straight from IDLE to
            // SETTLING. In that case onPageScrolled is left to move the indicator step by step.
            // After IDLE, DRAGGING, SETTLING the previous state is DRAGGING, so the selection
            // jumps the indicator to the page.
            val shouldDispatchScrollEvents = !(currentState != SCROLL_STATE_IDLE && currentState == SCROLL_STATE_SETTLING && previousState == SCROLL_STATE_IDLE)
            if (shouldDispatchScrollEvents) {
                setScrollPosition(position, 0f)
            }
        }

        fun reset() {
            currentState = SCROLL_STATE_IDLE
            previousState = SCROLL_STATE_IDLE
        }
    }

    private inner class AdapterObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // Every data change, whatever range it reports, resets the page count to the adapter's
            // current item total; a missing adapter gives 0.
            pageCount = adapter?.itemCount ?: 0
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            pageCount = adapter?.itemCount ?: 0
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            pageCount = adapter?.itemCount ?: 0
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            pageCount = adapter?.itemCount ?: 0
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            pageCount = adapter?.itemCount ?: 0
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            pageCount = adapter?.itemCount ?: 0
        }
    }
}

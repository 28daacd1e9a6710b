/*
 * Drives a PagerIndicator from a RecyclerView with a GridLayoutManager, counting each span group
 * as one page. setupWithRecyclerView first detaches its listeners from any earlier RecyclerView
 * and adapter. It then attaches a scroll listener, a global layout listener and an adapter
 * observer, and sets the initial page count and position. Layout passes and every adapter change
 * recompute pageCount from the item and span counts. Scrolling maps the first visible item to its
 * span group plus a fractional offset. The RecyclerView must already have a GridLayoutManager and
 * an adapter before setup is called.
 */
package com.valdenix.ui.view.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PagerIndicator(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private var layoutManager: GridLayoutManager? = null

    /**
     * Each listener is created once lazily, so the exact object passed to the add call can later
     * be passed to the matching remove call.
     */
    private val onPageChangeCallback by lazy {
        ScrollListener()
    }

    private val pagerAdapterObserver by lazy {
        AdapterObserver()
    }

    private val globalLayoutListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener { updatePageCount() }
    }

    private fun updatePageCount() {
        val itemCount = adapter?.itemCount ?: 0
        val layoutManagerTmp = layoutManager
        // Pages are span groups, found by ceiling division: 7 items with spanCount 3 give (7 + 2)
        // / 3 = 3 pages. With zero items or no grid manager, the raw item count is used, so an
        // empty adapter gives 0.
        val pageCount = if (itemCount != 0 && layoutManagerTmp != null) {
            (itemCount + layoutManagerTmp.spanCount - 1) / layoutManagerTmp.spanCount
        } else itemCount
        this.pageCount = pageCount
    }

    fun setupWithRecyclerView(recyclerView: RecyclerView) {
        // The old RecyclerView is detached first so it stops pushing scroll and layout events into
        // this indicator.
        this.recyclerView?.removeOnScrollListener(onPageChangeCallback)
        this.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        recyclerView.addOnScrollListener(onPageChangeCallback)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        this.recyclerView = recyclerView
        if (recyclerView.layoutManager !is GridLayoutManager) {
            throw  IllegalStateException("RecyclerViewIndicator layoutManager must  an GridLayoutManager")
        }
        layoutManager = recyclerView.layoutManager as GridLayoutManager

        adapter?.unregisterAdapterDataObserver(pagerAdapterObserver)
        val newAdapter = recyclerView.adapter
                ?: throw IllegalStateException("RecyclerView must has an Adapter before RecyclerViewIndicator setupWithRecyclerView")
        adapter = newAdapter
        newAdapter.registerAdapterDataObserver(pagerAdapterObserver)


        updatePageCount()
        val firstPosition = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        // With no visible item yet (NO_POSITION), the indicator starts at page 0 with no offset.
        setScrollPosition(layoutManager?.takeIf { firstPosition != RecyclerView.NO_POSITION }?.let { it.spanSizeLookup.getSpanGroupIndex(firstPosition, it.spanCount) } ?: 0, 0f)
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val checkLayoutManager = layoutManager ?: return
            val position: Int = checkLayoutManager.findFirstVisibleItemPosition()
            checkLayoutManager.findViewByPosition(position)?.let {
                // The offset is the part of the first visible view already scrolled out. For width
                // 200 and right 50, it is 1 - 50/200 = 0.75; a view fully in place (right equals
                // width) gives 0.
                setScrollPosition(checkLayoutManager.spanSizeLookup.getSpanGroupIndex(position, checkLayoutManager.spanCount), 1 - it.right.toFloat() / it.width)
            }
        }
    }

    private inner class AdapterObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Every data change, whatever range it reports, recomputes the page count from the
         * adapter's current total.
         */
        override fun onChanged() {
            updatePageCount()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            updatePageCount()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updatePageCount()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            updatePageCount()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updatePageCount()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            updatePageCount()
        }
    }
}

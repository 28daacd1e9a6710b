/*
 * Scrolls a RecyclerView that uses a LinearLayoutManager so that a target item ends up at the top
 * of the list. smoothScrollToPosition posts the work to the view's queue, and
 * scrollToPositionInternal then picks one of three paths based on where the target sits relative
 * to the visible range. When the target lies below the visible items, a one-shot scroll listener
 * kept in scrollListener waits for the first scroll to settle. It then calls
 * smoothScrollToPosition again, and that second call takes the in-range path. At most one such
 * listener is held at a time, because each new request removes the previous one.
 */
package com.valdenix.ui.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewScrollHelper(private val recyclerView: RecyclerView) {
    /**
     * Holds the listener from the below-range path, or null when none is attached; it is replaced
     * on each request and cleared when the scroll ends or the user drags.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    fun findFirstVisibleItemPosition(): Int {
        // Returns NO_POSITION for any layout manager that is not a LinearLayoutManager or a
        // subclass of it.
        if (recyclerView.layoutManager !is LinearLayoutManager) return RecyclerView.NO_POSITION
        val firstVisiblePosition:Int = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val firstCompletelyVisiblePosition:Int = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // Takes the smaller of the first visible and first fully visible positions, ignoring the
        // latter when no item is fully visible.
        return if (firstCompletelyVisiblePosition != RecyclerView.NO_POSITION && firstVisiblePosition > firstCompletelyVisiblePosition) firstCompletelyVisiblePosition else firstVisiblePosition
    }

    fun findLastVisibleItemPosition(): Int {
        if (recyclerView.layoutManager !is LinearLayoutManager) return RecyclerView.NO_POSITION
        return (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    }

    fun smoothScrollToPosition(position: Int) {
        // Posting defers the work until after any layout already queued, so the visible positions
        // read inside reflect current data; the helper argument is always this instance.
        this.recyclerView.post { scrollToPositionInternal(position, this) }
    }

    private fun scrollToPositionInternal(position: Int, helper: RecyclerViewScrollHelper) {
        if (position == RecyclerView.NO_POSITION) return
        // remove previous scroll listener
        if (helper.scrollListener != null) {
            helper.recyclerView.removeOnScrollListener(helper.scrollListener!!)
        }
        // Halts any running fling or smooth scroll so the visible range read next does not shift
        // during the calculation.
        helper.recyclerView.stopScroll()
        if (helper.recyclerView.layoutManager !is LinearLayoutManager) {
            // Without a LinearLayoutManager the target is only scrolled into view, with no
            // alignment to the top.
            helper.recyclerView.smoothScrollToPosition(position)
            return
        }
        // 滚动到第一个可完全显示的条目之前
        val firstItem: Int = helper.findFirstVisibleItemPosition()
        val lastItem: Int = (helper.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (position < firstItem) {
            helper.recyclerView.smoothScrollToPosition(position)
            // 目标条目在可见范围内：将其滚动到顶部
        } else if (position <= lastItem) {
            // Children are laid out starting at firstItem, so the child index is the offset: with
            // firstItem 10 and position 13, child 3's top is the distance to scroll to bring it to
            // the top edge.
            val targetIndex = position - firstItem
            // Returns without scrolling when the computed index has no matching child.
            if (targetIndex < 0 || targetIndex >= helper.recyclerView.childCount) return
            val targetTop = helper.recyclerView.getChildAt(targetIndex).top
            helper.recyclerView.smoothScrollBy(0, targetTop)
            // 滚动到最后一个可完全显示的条目或其之后
        } else {
            // 先滚动到指定位置，再通过滚动监听在停止后再次滚动，使目标条目滚动到顶部
            helper.scrollListener = object : RecyclerView.OnScrollListener() {
                private var pendingPosition: Int? = null
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // A user drag cancels the follow-up scroll and detaches the listener.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            pendingPosition = null
                            if (helper.scrollListener != null) {
                                recyclerView.removeOnScrollListener(helper.scrollListener!!)
                                helper.scrollListener = null
                            }
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            pendingPosition = position
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // The repeat call posts again; by then the target is normally within
                            // the visible range, so it gets aligned to the top.
                            if (pendingPosition != null) helper.smoothScrollToPosition(pendingPosition!!)
                            if (helper.scrollListener != null) {
                                recyclerView.removeOnScrollListener(helper.scrollListener!!)
                                helper.scrollListener = null
                            }
                        }
                    }
                }
            }
            helper.recyclerView.addOnScrollListener(helper.scrollListener!!)
            helper.recyclerView.smoothScrollToPosition(position)
        }
    }
}

/*
 * Lets a RecyclerView that snaps one page at a time report the page it will settle on.
 */
package com.valdenix.study2.helper

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the target snap position to [onPageChangeListener] whenever one is computed.
 */
class PageListenerSnapHelper(
    private val onPageChangeListener: (Int) -> Unit,
) : PagerSnapHelper() {

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int,
    ): Int {
        // The callback sees every computed target, including RecyclerView.NO_POSITION, and the
        // position is returned unchanged.
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY).also {
            onPageChangeListener(it)
        }
    }
}

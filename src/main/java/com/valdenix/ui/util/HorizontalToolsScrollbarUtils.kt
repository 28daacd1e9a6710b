/*
 * Keeps a HorizontalToolsScrollbar's progress in step with a RecyclerView's horizontal scrolling.
 */
package com.valdenix.ui.util

import androidx.recyclerview.widget.RecyclerView
import com.valdenix.ui.view.HorizontalToolsScrollbar

/**
 * 与 [RecyclerView] 关联
 */
fun HorizontalToolsScrollbar.setupWithRecyclerView(rv: RecyclerView) {
    rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Progress is the offset over the scrollable distance. For example, range 1000 and
            // extent 400 give 600, and offset 300 gives 0.5. Content that fits gives range ≤ 0,
            // which yields 0. Updates arrive only on scroll callbacks.
            val range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent()
            val offset = recyclerView.computeHorizontalScrollOffset()
            this@setupWithRecyclerView.progress = if (range > 0) offset.toFloat() / range else 0F
        }
    })
}

/*
 * Lays out every adapter item in one row from left to right, each as a card sized from the
 * RecyclerView width. Each card is measured with its decorations, and the next card starts where
 * the decorated width of the previous one ends.
 */
package com.valdenix.cmstemplate.ui.view.flash.todaycoursecard

import androidx.recyclerview.widget.RecyclerView

class TodayCourseCardSliderLayoutManager : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.WRAP_CONTENT,
    )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            return
        }

        // Scrapping first lets each layout pass rebuild the row without adding views a second
        // time.
        detachAndScrapAttachedViews(recycler)
        // Example: width 1000 gives a card 930 wide and 1113 high once truncated to Int.
        val childWidth = PERCENT_OF_PARENT_WIDTH * width
        val childHeight = HEIGHT_PERCENT_OF_CHILD_WIDTH * childWidth
        var left = 0
        for (position in 0 until itemCount) {
            val child = recycler.getViewForPosition(position)
            addView(child)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = childWidth.toInt()
            layoutParams.height = childHeight.toInt()
            child.layoutParams = layoutParams
            measureChildWithMargins(child, 0, 0)
            val measuredWidth = getDecoratedMeasuredWidth(child)
            val measuredHeight = getDecoratedMeasuredHeight(child)
            val top = 0
            layoutDecorated(child, left, top, left + measuredWidth, top + measuredHeight)
            // The offset advances by the decorated width, so decoration insets add to the spacing.
            left += measuredWidth
        }
    }

    companion object {
        private const val PERCENT_OF_PARENT_WIDTH = 0.93002915F // 卡片宽度占父布局宽度的百分比
        private const val HEIGHT_PERCENT_OF_CHILD_WIDTH = 1.1974921F // 卡片高度占卡片宽度的百分比
    }
}

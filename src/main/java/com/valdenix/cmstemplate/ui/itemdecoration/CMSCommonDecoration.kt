/*
 * Spaces the items of a RecyclerView driven by a LinearLayoutManager, including a
 * GridLayoutManager since that extends it, by filling in each item's offsets. Along the scroll
 * direction the gap goes after each item, or before it when reverseOffset is set, and the last
 * adapter item gets none. Across the scroll direction both sides get the full offset. Whatever the
 * orientation, verticalOffset pads the left and right edges and horizontalOffset pads the top and
 * bottom.
 */
package com.valdenix.cmstemplate.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class CMSCommonDecoration(
    private val verticalOffset: Int = 0,
    private val horizontalOffset: Int = 0,
    private val reverseOffset: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * 是否是底行
     * @param gridLayoutManager manager
     * @param position position
     * @param itemCount count
     */
    private fun isLastRow(gridLayoutManager: GridLayoutManager, position: Int, itemCount: Int): Boolean {
        return gridLayoutManager.spanSizeLookup.getSpanGroupIndex(
            position,
            gridLayoutManager.spanCount
        ) == (itemCount - 1) / gridLayoutManager.spanCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // A negative adapter position (NO_POSITION) or an empty adapter leaves the rect as it was
        // passed in.
        if (itemPosition < 0 || itemCount <= 0) return
        val layoutManager = parent.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val orientation = layoutManager.orientation
            val right = if (orientation == RecyclerView.HORIZONTAL) {
                // For example, with five items, horizontal orientation, verticalOffset 10 and no
                // reverse, positions 0 to 3 get a right offset of 10 and position 4 gets 0, so
                // there is no trailing gap after the end.
                if (!reverseOffset && itemPosition != itemCount - 1) verticalOffset else 0
            } else {
                verticalOffset
            }
            val bottom = if (orientation == RecyclerView.HORIZONTAL) {
                horizontalOffset
            } else {
                if (!reverseOffset && itemPosition != itemCount - 1) horizontalOffset else 0
            }
            val left = if (orientation == RecyclerView.HORIZONTAL) {
                if (reverseOffset && itemPosition != itemCount - 1) verticalOffset else 0
            } else {
                verticalOffset
            }
            val top = if (orientation == RecyclerView.HORIZONTAL) {
                horizontalOffset
            } else {
                // In reverse mode the gap moves to the top, so it sits between an item and the one
                // before it, and the last item still gets none.
                if (reverseOffset && itemPosition != itemCount - 1) horizontalOffset else 0
            }
            outRect.set(
                left,
                top,
                right,
                bottom
            )
        }
    }
}

/*
 * Spaces a GridLayoutManager grid so that a short last row stays aligned to the start. Every row
 * but the last gets verticalOffset on the right, while items in the last row get the leftover
 * width that computeEndGap derives from the parent and item widths. Top and bottom get
 * horizontalOffset, and other layout managers get no offsets.
 */
package com.valdenix.cmstemplate.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.dp

/**
 * @ Description: keep the gridLayout align horizontal start
 */
class KeepStartGridLayoutManageDecoration(
    private val verticalOffset: Int = 20.dp,
    private val horizontalOffset: Int = 0,
) : RecyclerView.ItemDecoration() {

    /**
     * 计算剩余像素
     */
    private fun computeEndGap(
        parent: RecyclerView,
        view: View,
        itemCount: Int,
        gridLayoutManager: GridLayoutManager
    ): Int = if (itemCount <= gridLayoutManager.spanCount) {
        // When all items fit in a single row there is no leftover width to absorb, so no end gap
        // is added.
        0
    } else {
        (parent.getParentWidth - view.getItemWidth -
            (parent.paddingLeft + parent.paddingRight)) %
            (view.getItemWidth + verticalOffset)
    }

    /**
     * Before layout the view width is 0, so the width requested in its layout params is used
     * instead.
     */
    private val View.getItemWidth: Int
        get() = if (this.width > 0) this.width else (this.layoutParams.width)

    /**
     * Falls back to the measured width when the RecyclerView has not been laid out yet.
     */
    private val RecyclerView.getParentWidth: Int
        get() = if (this.width > 0) this.width else this.measuredWidth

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
        if (itemPosition < 0 || itemCount <= 0) return
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            outRect.set(
                0,
                horizontalOffset,
                if (isLastRow(layoutManager, itemPosition, itemCount)) {
                    computeEndGap(parent, view, itemCount, layoutManager)
                } else {
                    verticalOffset
                },
                horizontalOffset
            )
        }
    }
}

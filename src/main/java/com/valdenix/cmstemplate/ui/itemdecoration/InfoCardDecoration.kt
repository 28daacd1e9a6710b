/*
 * Adds a gap to the right of each card except the cards in the last row of a grid or the last item
 * of a linear list, and pads the top and bottom with horizontalOffset.
 */
package com.valdenix.cmstemplate.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.dp

/**
 * @ Description: information card decoration
 */
class InfoCardDecoration(
    private val verticalOffset: Int = 24.dp,
    private val horizontalOffset: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * Compares the span group of the position with (itemCount - 1) / spanCount, which is the group
     * the last item falls in when every item takes one span; with spanCount 3 and 7 items,
     * position 6 is in group 2 and so in the last row.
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
        // The grid check must come first, because a GridLayoutManager is also a
        // LinearLayoutManager and would otherwise take the linear branch.
        if (layoutManager is GridLayoutManager) {
            outRect.set(
                0,
                horizontalOffset,
                if (isLastRow(layoutManager, itemPosition, itemCount)) 0 else verticalOffset,
                horizontalOffset
            )
        } else if (layoutManager is LinearLayoutManager) {
            outRect.set(
                0,
                horizontalOffset,
                if (itemPosition == itemCount - 1) 0 else verticalOffset,
                horizontalOffset
            )
        }
    }
}

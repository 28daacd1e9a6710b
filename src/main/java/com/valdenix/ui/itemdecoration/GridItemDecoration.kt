/*
 * Splits horizontal and vertical spacing between grid cells. Each inner edge gets half, while
 * edges on the outer columns and rows get none, so the grid stays flush with the list bounds.
 */
package com.valdenix.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

class GridItemDecoration(
    val spanCount: Int,
    val horizontalSpacing: Int = 0,
    val verticalSpacing: Int = 0,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        val row = position / spanCount
        val itemCount = parent.adapter?.itemCount ?: 0
        // With spanCount 3 and 7 items, totalRows is 3. Position 6 is in row 2 and gets no bottom
        // offset, while positions 3 to 5 in row 1 get verticalSpacing / 2.
        val totalRows = ceil(itemCount.toFloat() / spanCount).toInt()
        outRect.set(
            if (column == 0) 0 else horizontalSpacing / 2,
            if (row == 0) 0 else verticalSpacing / 2,
            if (column == spanCount - 1) 0 else horizontalSpacing / 2,
            if (row == totalRows - 1) 0 else verticalSpacing / 2,
        )
    }
}

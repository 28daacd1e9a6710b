package com.valdenix.cmstemplate.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.getDp

/**
 * Gaps of the treasure tool grid, which lays out either in columns (vertical) or in two scrolling
 * rows (horizontal): [rowGap] between rows and [columnGap] between columns, none on the outside.
 */
class TreasureToolItemDecoration(
    private val rowGap: Int = getDp(8),
    private val columnGap: Int = getDp(8)
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        if (position < 0) return
        val spanCount = layoutManager.spanCount
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        val groupIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
        if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
            // Spans are rows, groups are columns.
            outRect.top = if (spanIndex > 0) rowGap else 0
            outRect.left = if (groupIndex > 0) columnGap else 0
        } else {
            outRect.left = if (spanIndex > 0) columnGap else 0
            outRect.top = if (groupIndex > 0) rowGap else 0
        }
    }
}

package com.valdenix.subject.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.getDp

/**
 * Gaps of a [spanCount]-column grid of subject chips: [columnGap] between columns, shared so that
 * every cell keeps the same width, and [rowGap] above every row but the first. No outer gaps.
 */
class IntentionSubjectItemDecoration(
    private val spanCount: Int,
    private val columnGap: Int = getDp(8),
    private val rowGap: Int = getDp(12)
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0 || spanCount <= 0) return
        val column = position % spanCount
        outRect.left = column * columnGap / spanCount
        outRect.right = columnGap - (column + 1) * columnGap / spanCount
        outRect.top = if (position >= spanCount) rowGap else 0
    }
}

package com.valdenix.cmstemplate.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.getDp

/**
 * Horizontal entrance lists: the first item starts at the page's 16dp edge, items are [space]
 * apart, and the last item ends 16dp from the edge.
 */
class HorScrollEntranceDecoration(
    private val space: Int = getDp(8),
    private val edge: Int = getDp(16)
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (position < 0 || itemCount <= 0) return
        outRect.left = if (position == 0) edge else 0
        outRect.right = if (position == itemCount - 1) edge else space
    }
}

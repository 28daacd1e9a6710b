package com.valdenix.cmstemplate.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.getDp

/**
 * The subject page's horizontal teacher cards: 16dp before the first and after the last card,
 * 8dp between cards.
 */
class SubjectV2TeacherListDecoration(
    private val space: Int = getDp(8),
    private val edge: Int = getDp(16)
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (position < 0 || itemCount <= 0) return
        outRect.left = if (position == 0) edge else space / 2
        outRect.right = if (position == itemCount - 1) edge else space / 2
    }
}

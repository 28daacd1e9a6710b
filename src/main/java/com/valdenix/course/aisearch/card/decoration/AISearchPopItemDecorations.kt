package com.valdenix.course.aisearch.card.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The gap (px) between the rows of the site-search result lists (courses, teachers; the search pages and the AI
 * card's polymerized lists): every row but the last gets
 * it below.
 */
class AISearchPopItemDecorations(val context: Context, private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (position >= 0 && position < itemCount - 1) {
            outRect.bottom = space
        }
    }
}

package com.callaria.superclass.live.answersheet.flow.optionscard

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.getDp

/**
 * Spacing of the interact card's horizontal option list: every option but the first is set apart from the
 * one before it.
 */
class InteractItemDecoration(private val space: Int = 10.getDp()) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space
        }
    }
}

/*
 * Adds a top offset to each quiz row except the first, so gaps fall only between rows.
 */
package com.baijiahulian.live.ui.flow.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.utils.ext.getDp

/**
 * 8dp between the rows of the quiz list.
 */
class QuizItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION (-1) both keep a zero top offset.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = getDp(8)
    }
}

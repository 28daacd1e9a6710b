/*
 * Adds 8dp to the right of each label in a horizontal row, except the last.
 */
package com.valravia.android.zenberix.common.discuss.dot.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.utils.ext.getDp

/**
 * 打点标签列表(横向): 标签之间留 8dp, 最后一个不留
 */
class DotLabelItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // A missing adapter gives count 0, so no label gets a gap; NO_POSITION also gets 0.
        outRect.right = if (position != RecyclerView.NO_POSITION && position < count - 1) getDp(8) else 0
    }
}

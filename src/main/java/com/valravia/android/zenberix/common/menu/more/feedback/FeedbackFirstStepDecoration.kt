/*
 * Adds 10dp below each item of a vertical list except the last.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.utils.ext.getDp

/**
 * 反馈一级分类列表: 每项下方留 10dp, 最后一项不留
 */
class FeedbackFirstStepDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 3 items, positions 0 and 1 get 10dp; position 2 and a view without an adapter
        // position get 0.
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position < count - 1) getDp(10) else 0
    }
}

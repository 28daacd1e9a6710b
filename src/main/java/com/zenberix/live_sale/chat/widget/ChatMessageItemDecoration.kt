package com.zenberix.live_sale.chat.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the live-sale chat's messages: a gap of 4dp above every message but the first.
 */
class ChatMessageItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = (4 * view.resources.displayMetrics.density).toInt()
        }
    }
}

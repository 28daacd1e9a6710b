package com.syrabex.platform.aitalk.view.chat

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the chat's messages apart: a bottom margin under every message but the last, so the
 * newest one sits on the list's bottom edge.
 */
class AITalkChatItemBottomMarginDecoration(private val marginDp: Float = 12f) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position == RecyclerView.NO_POSITION || position >= last) {
            outRect.bottom = 0
            return
        }
        outRect.bottom = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, marginDp, view.resources.displayMetrics
        ).toInt()
    }
}

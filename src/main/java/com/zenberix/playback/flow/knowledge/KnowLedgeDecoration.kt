package com.zenberix.playback.flow.knowledge

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.utils.ext.getDp

/**
 * Spacing of the knowledge-point list: rows are inset like the list's header (20dp at the start).
 */
class KnowLedgeDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = getDp(20)
        outRect.right = getDp(20)
    }
}

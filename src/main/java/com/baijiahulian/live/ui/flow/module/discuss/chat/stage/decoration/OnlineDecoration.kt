/*
 * Sets a 4dp top offset on every row after the first, so rows are spaced apart with no gap above
 * the list. A row with no adapter position gets no offset.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.utils.ext.getDp

/**
 * 4dp between the rows of the online-user list.
 */
class OnlineDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = getDp(4)
    }
}

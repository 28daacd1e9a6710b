package com.baijiahulian.live.ui.flow.module.discuss.emoji

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.utils.ext.dp

/**
 * Even space around each emoji cell of an emoji page's grid.
 */
class EmojiMarginDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = 4.dp
        outRect.set(space, space, space, space)
    }
}

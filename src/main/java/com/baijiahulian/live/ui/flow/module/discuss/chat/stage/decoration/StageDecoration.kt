package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.utils.ext.getDp

/**
 * Gaps between the stage tiles: 4dp between the columns (the width ChatStageView.adjustStageSize
 * leaves out) and between the rows; in grid mode the list's own padding gives the outer space.
 */
class StageDecoration(private var isGridMode: Boolean) : RecyclerView.ItemDecoration() {

    fun setGridMode(isGridMode: Boolean) {
        this.isGridMode = isGridMode
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val space = getDp(4)
        val column = position % spanCount
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        outRect.top = if (position >= spanCount) space else 0
        if (!isGridMode && spanCount == 1) outRect.set(0, outRect.top, 0, 0)
    }
}

/*
 * Lays out the tiles of MineTileTemplateView.TileAdapter as full-width single cards and two-column
 * pairs. Every visible tile gets a 12dp top gap, and paired tiles get 6dp on their inner side, so
 * each pair has a 12dp gutter. The positions of single cards are remembered in singleLineList
 * across calls, and a paired tile's column is counted from the nearest remembered single card at
 * or before it.
 */
package com.valdenix.cmstemplate.ui.itemdecoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.ui.view.mine.MineTileTemplateView
import com.callaria.superclass.base.extensions.dp

class MineTileItemDecorations(val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Grows as single cards are offset and is not cleared in this class, so a single card only
     * resets the pairing once getItemOffsets has seen its position.
     */
    private val singleLineList by lazy { mutableListOf<Int>() }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter is MineTileTemplateView.TileAdapter && (position >= 0 && position < adapter.list.size)) {
            val singleType = adapter.list[position].cardNum == 1
            // Hidden tiles take no vertical space; the super call has already zeroed the other
            // sides.
            if (view.visibility == View.GONE) {
                outRect.top = 0
                return
            }
            if (singleType) {
                if (!singleLineList.contains(position)) {
                    singleLineList.add(position)
                }
            } else {
                val singlePosition = singleLineList.filter { it <= position }.maxOrNull() ?: -1
                val flatPosition = if (singlePosition != -1) {
                    // For example, with single cards at positions 0 and 3, position 5 gives 5 - 3
                    // - 1 = 1, which is odd, so that tile goes in the right column.
                    position - singlePosition - 1
                } else {
                    position
                }
                //左右每个item跟缝隙是12的时候
                if (flatPosition % 2 == 0) {
                    outRect.left = 0.dp
                    outRect.right = 6.dp
                } else {
                    outRect.left = 6.dp
                    outRect.right = 0.dp
                }
            }
            outRect.top = 12.dp
        }
    }
}

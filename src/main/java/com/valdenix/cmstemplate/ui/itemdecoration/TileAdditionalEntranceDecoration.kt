/*
 * Spreads a row of fixed-width entrance items across the RecyclerView width using left and right
 * offsets. With fewer than four items the free width is split into equal gaps; with four or more,
 * the gaps are sized as if four items filled the width.
 */
package com.valdenix.cmstemplate.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TileAdditionalEntranceDecoration(
    private val itemWidth: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val parentWidth = parent.measuredWidth
        val itemPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemPosition < 0 || itemCount <= 0) return
        when {
            itemCount < 4 -> {
                // Each item takes one gap on its left, leaving one more gap after the last item;
                // for example, width 1000, item width 200 and three items give 400 / 4 = 100.
                val spaceGap = (parentWidth - itemCount * itemWidth) / (itemCount + 1)
                outRect.set(spaceGap, 0, 0, 0)
            }
            else -> {
                // 4 visible slots share the remaining width in 10 parts; the outer edges get double
                val spaceGap = (parentWidth - 4 * itemWidth) / 10
                // Width 1000 and item width 200 give a gap of 20: the first item has 40 on its
                // left, the last has 40 on its right, and each join between neighbours is 20 + 20
                // = 40.
                when (itemPosition) {
                    0 -> {
                        outRect.set(2 * spaceGap, 0, spaceGap, 0)
                    }
                    itemCount - 1 -> {
                        outRect.set(spaceGap, 0, 2 * spaceGap, 0)
                    }
                    else -> {
                        outRect.set(spaceGap, 0, spaceGap, 0)
                    }
                }
            }
        }
    }
}

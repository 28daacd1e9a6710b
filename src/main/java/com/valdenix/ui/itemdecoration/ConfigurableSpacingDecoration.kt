/*
 * Adds spacing around RecyclerView items: the first item gets firstSpacing before it, the last
 * gets lastSpacing after it, and each gap between neighbours gets middleSpacing. The offsets run
 * along the list's axis.
 */
package com.valdenix.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ConfigurableSpacingDecoration(
        private val firstSpacing: Int,
        private val middleSpacing: Int,
        private val lastSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // With a single item, position 0 takes the first branch, so lastSpacing is never applied.
        val totalItems = parent.adapter?.itemCount ?: 0
        val layoutManager = parent.layoutManager as? LinearLayoutManager
        // A layout manager that is not a LinearLayoutManager, or has no orientation, falls to the
        // vertical branch.
        val isHorizontal = layoutManager?.orientation == RecyclerView.HORIZONTAL
        if (isHorizontal) {
            when (position) {
                0 -> {
                    outRect.left = firstSpacing
                    // Each neighbour takes half the gap, so two items are middleSpacing apart. An
                    // odd value loses one pixel to integer division: 5 gives 2 + 2 = 4.
                    outRect.right = middleSpacing / 2
                }
                totalItems - 1 -> {
                    outRect.left = middleSpacing / 2
                    outRect.right = lastSpacing
                }
                else -> {
                    outRect.left = middleSpacing / 2
                    outRect.right = middleSpacing / 2
                }
            }
        } else {
            when (position) {
                0 -> {
                    outRect.top = firstSpacing
                    outRect.bottom = middleSpacing / 2
                }
                totalItems - 1 -> {
                    outRect.top = middleSpacing / 2
                    outRect.bottom = lastSpacing
                }
                else -> {
                    outRect.top = middleSpacing / 2
                    outRect.bottom = middleSpacing / 2
                }
            }
        }
    }
}

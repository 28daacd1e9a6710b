/*
 * Puts a fixed offset between neighbouring items of a linear list, with none at either end. In
 * start mode the offset is added before every item but the first, and in end mode after every item
 * but the last. The orientation is read from the layout manager and defaults to vertical.
 */
package com.valdenix.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MiddleOffsetItemDecoration(
    private val offset: Int,
    private val offsetStart: Boolean = true,
) : RecyclerView.ItemDecoration() {

    private fun applyStartOffset(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        orientation: Int,
    ) {
        val position = parent.getChildAdapterPosition(view)
        // The base implementation zeroes the rect, so the first item has no leading gap.
        if (position == 0) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.top = offset
            } else {
                outRect.left = offset
            }
        }
    }

    private fun applyEndOffset(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        orientation: Int,
    ) {
        // Without an adapter the rect is left as passed in.
        val totalItems = parent.adapter?.itemCount ?: return
        val position = parent.getChildAdapterPosition(view)
        // The last item gets a zeroed rect, so there is no trailing gap after the list.
        if (position == totalItems - 1) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = offset
            } else {
                outRect.right = offset
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val layoutManager = parent.layoutManager as? LinearLayoutManager
        val orientation = layoutManager?.orientation ?: RecyclerView.VERTICAL
        if (offsetStart) {
            applyStartOffset(outRect, view, parent, state, orientation)
        } else {
            applyEndOffset(outRect, view, parent, state, orientation)
        }
    }
}

package com.callaria.superclass.discovery.ui.postpicker

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The gaps of the picker's preview bar (a horizontal row of the chosen photos): 8dp between two
 * photos and before the first.
 */
class PreviewBarDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
    }
}

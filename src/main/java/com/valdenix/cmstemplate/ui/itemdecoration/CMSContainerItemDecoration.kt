package com.valdenix.cmstemplate.ui.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.getDp

/**
 * Spacing of the CMS page's vertical template list: a gap above every template but the first,
 * and a bottom gap under the last one. Templates that are hidden (GONE) take no gap.
 */
class CMSContainerItemDecoration(
    private val gap: Int = getDp(12),
    private val bottomGap: Int = getDp(12)
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (position < 0 || itemCount <= 0 || view.visibility == View.GONE) return
        outRect.top = if (position == 0) 0 else gap
        outRect.bottom = if (position == itemCount - 1) bottomGap else 0
    }
}

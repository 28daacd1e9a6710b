/*
 * Draws a row of dot views, one per page, and highlights one of them. setIndicatorView rebuilds
 * the dots for a page count and hides the whole view when there are one or no pages.
 * setCurrentSelected then restyles the existing dots so that only the matching index gets the
 * selected drawable. Call setIndicatorView first, because selection only restyles dots that
 * already exist.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.utils.ext.getDp

class FlexibleGroupPageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var container:LinearLayout

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.layout_flexible_group_page_indicator, this)
        container = findViewById(R.id.indicator_container)
    }

    fun setCurrentSelected(position : Int) {
        // While hidden there may be no current dots to restyle, so selection is skipped.
        if (visibility == View.GONE) {
            return
        }
        val childCount = container.childCount
        for (i in 0 until childCount) {
            val childAt = container.getChildAt(i)
            // A position outside 0 until childCount leaves every dot unselected.
            if (i == position) {
                childAt.setBackgroundResource(R.drawable.bg_flexgroup_selected_page)
            }else {
                childAt.setBackgroundResource(R.drawable.bg_flexgroup_unselected_page)
            }
        }
    }

    fun setIndicatorView(count: Int) {
        if (count <= 1) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        // Clears the old dots so that a new count replaces the row instead of adding to it.
        container.removeAllViews()
        for (i in 0 until count) {
            val view = View(context)
            view.setBackgroundResource(R.drawable.bg_flexgroup_unselected_page)
            val params = LayoutParams(getDp(6), getDp(6))
            params.bottomMargin = getDp(3)
            // Only dots after the first get a left gap, so 3 dots give two 8dp gaps and no leading
            // space.
            if (i != 0) {
                params.leftMargin = getDp(8)
            }
            view.layoutParams = params
            container.addView(view)
        }
    }
}

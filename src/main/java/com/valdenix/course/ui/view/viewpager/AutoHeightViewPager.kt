/*
 * Re-measures the pager whenever its parent leaves the height open, sizing it to the current page,
 * and asks for a new layout on each page selection so the height follows the selection.
 */
package com.valdenix.course.ui.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose height wraps the current page. The page comes from the adapter when it is an
 * [AutoHeightPager]; otherwise the tallest child decides.
 */
class AutoHeightViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        // Without this, the height measured for the previous page would stay until something else
        // triggered a layout.
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                requestLayout()
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        // An EXACTLY height from the parent is passed through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            val childWidthSpec = getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight,
                LayoutParams.MATCH_PARENT)
            val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            val page: View? = (adapter as? AutoHeightPager)?.getView(currentItem)
            var height = 0
            if (page != null) {
                page.measure(childWidthSpec, unspecified)
                height = page.measuredHeight
            } else {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    child.measure(childWidthSpec, unspecified)
                    height = maxOf(height, child.measuredHeight)
                }
            }
            // A zero result falls back to the parent's spec; otherwise padding is added, e.g. a
            // 300 px page with 8 px top and bottom padding gives an exact 316 px.
            if (height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(height + paddingTop + paddingBottom, MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}

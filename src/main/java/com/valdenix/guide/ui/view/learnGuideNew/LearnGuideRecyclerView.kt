/*
 * A RecyclerView that, under a GridLayoutManager, sets its height to fit every row: zero with no
 * items, otherwise rows times the first child's height with margins, plus the grid decoration's
 * top offset between rows.
 */
package com.valdenix.guide.ui.view.learnGuideNew

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration

class LearnGuideRecyclerView(context: Context, attributes: AttributeSet?) :
    RecyclerView(context, attributes) {


    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val layoutManager = this.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val count = layoutManager.itemCount
            if (count == 0) {
                setMeasuredDimension(measuredWidth, 0)
                return
            }
            // Before any child is attached, the measure from the superclass stands.
            val child = getChildAt(0) ?: run { super.onMeasure(widthSpec, heightSpec); return }

            val childParams = child.layoutParams as RecyclerView.LayoutParams
            val itemHeight =
                childParams.topMargin + childParams.bottomMargin + child.measuredHeight

            // This is a ceiling division, so 7 items over 3 spans give 3 rows.
            val row = if (count % spanCount == 0) count / spanCount else count / spanCount + 1

            var verticalSpacing = 0
            for (i in 0 until itemDecorationCount) {
                val itemDecoration = getItemDecorationAt(i)
                if (itemDecoration is GridSpacingItemDecoration && row > 1) {
                    val rect = Rect()
                    // The gap is read from the child at index spanCount, the first of row two, and
                    // the last matching decoration wins.
                    itemDecoration.getItemOffsets(rect, getChildAt(spanCount), this, State())
                    verticalSpacing = rect.top
                }

            }
            setMeasuredDimension(measuredWidth, itemHeight * row + ((row - 1) * verticalSpacing))
        }
    }
}

/*
 * Grid layout manager with two extra smooth-scroll entry points that differ in scroll speed; the
 * first also shifts where the target stops by 50 pixels horizontally. Each one builds a
 * LinearSmoothScroller, points it at the position and hands it to startSmoothScroll, taking the
 * direction vector from this manager.
 */
package com.valdenix.ui.util

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedyGridLayoutManager : GridLayoutManager {
    constructor(context: Context?, spanCount: Int) : super(context, spanCount) {}
    constructor(
        context: Context?,
        spanCount: Int,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, spanCount, orientation, reverseLayout) {
    }

    /**
     * The RecyclerView argument is used only for its Context.
     */
    fun smoothScrollToPosition1(recyclerView: RecyclerView,  position: Int) {
        val linearSmoothScroller: LinearSmoothScroller = object :  LinearSmoothScroller(recyclerView.getContext()) {
            override fun calculateDxToMakeVisible(view: View?, snapPreference: Int): Int {
                // Adds 50 px to the horizontal distance the scroller still moves once the target
                // view has been found.
                return  super.calculateDxToMakeVisible(view, snapPreference) + 50
            }

            protected override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel: at densityDpi 480 this is 320/480 ≈ 0.67 ms, so 1,000 px
                // takes about 667 ms.
                return FAST_SCROLL_SPEED_DPI / displayMetrics.densityDpi
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@SpeedyGridLayoutManager.computeScrollVectorForPosition(targetPosition)
            }
        }
        linearSmoothScroller.setTargetPosition(position)
        startSmoothScroll(linearSmoothScroller)
    }

    fun smoothScrollToPosition2( recyclerView: RecyclerView, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.getContext()) {

            protected override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // At densityDpi 480 this is 120/480 = 0.25 ms per pixel, so 1,000 px takes about
                // 250 ms.
                return SLOW_SCROLL_SPEED_DPI / displayMetrics.densityDpi
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // Tells the scroller which way to move while the target is not yet laid out.
                return this@SpeedyGridLayoutManager.computeScrollVectorForPosition(targetPosition)
            }
        }
        linearSmoothScroller.setTargetPosition(position)
        startSmoothScroll(linearSmoothScroller)
    }

    companion object {
        private const val FAST_SCROLL_SPEED_DPI:Float = 320f
        private const val SLOW_SCROLL_SPEED_DPI = 120f
    }


}

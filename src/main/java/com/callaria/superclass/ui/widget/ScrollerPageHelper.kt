/*
 * Extends LinearSnapHelper so that both the snap target and the distance to it follow align.
 * offset measures, along the scroll axis, how far a child's start, end or centre lies from the
 * matching point of the list's padded area. findSnapView picks the child with the smallest offset
 * for start or end alignment and leaves centre alignment to the base class. createScroller scrolls
 * that offset at a pace divided by speed.
 */
package com.callaria.superclass.ui.widget

import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Snaps a linear list after a fling or drag so that an item lines up with the list's start
 * ([Gravity.START]), end ([Gravity.END]) or centre (any other value). [speed] scales the snap
 * scroll: 1 is the platform's smooth-scroll pace, smaller is slower.
 */
class ScrollerPageHelper(
    private val align: Int = Gravity.START,
    private val speed: Float = 1f
) : LinearSnapHelper() {

    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // The list is kept only for its context; createScroller returns null until a list is
        // attached.
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
        else OrientationHelper.createVerticalHelper(layoutManager)

    private fun offset(layoutManager: RecyclerView.LayoutManager, view: View): Int {
        val helper = helper(layoutManager)
        return when (align) {
            // Positive when the child lies past the edge: a child starting at 130 px with 10 px
            // start padding gives 120, a scroll of 120 px forward.
            Gravity.START -> helper.getDecoratedStart(view) - helper.startAfterPadding
            Gravity.END -> helper.getDecoratedEnd(view) - helper.endAfterPadding
            else -> helper.getDecoratedStart(view) + helper.getDecoratedMeasurement(view) / 2 -
                (helper.startAfterPadding + helper.totalSpace / 2)
        }
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        // The same offset serves both axes; only the axis the layout manager scrolls on gets it,
        // and the other stays 0.
        if (layoutManager.canScrollHorizontally()) out[0] = offset(layoutManager, targetView)
        if (layoutManager.canScrollVertically()) out[1] = offset(layoutManager, targetView)
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (align != Gravity.START && align != Gravity.END) return super.findSnapView(layoutManager)
        val linear = layoutManager as? LinearLayoutManager ?: return super.findSnapView(layoutManager)
        // At either end of the list the last or first item stays where it is.
        if (align == Gravity.START && linear.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null
        if (align == Gravity.END && linear.findFirstCompletelyVisibleItemPosition() == 0) return null
        var closest: View? = null
        var best = Int.MAX_VALUE
        // Only attached children are compared, and the strict test keeps the earlier child on a
        // tie.
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val distance = abs(offset(layoutManager, child))
            if (distance < best) {
                best = distance
                closest = child
            }
        }
        return closest
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) return null
        val context = recyclerView?.context ?: return null
        return object : LinearSmoothScroller(context) {
            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
                val distances = calculateDistanceToFinalSnap(layoutManager, targetView)
                val dx = distances[0]
                val dy = distances[1]
                val time = calculateTimeForDeceleration(maxOf(abs(dx), abs(dy)))
                // A time of 0 means there is no distance to cover, so the action is left
                // unchanged.
                if (time > 0) action.update(dx, dy, time, mDecelerateInterpolator)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                super.calculateSpeedPerPixel(displayMetrics) / speed.coerceAtLeast(0.01f)
        }
    }
}

package com.valdenix.cmstemplate.ui.helper

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

@Suppress("DEPRECATION")
class StartLinearSnapHelper : PagerSnapHelper() {
    /**
     * Both helpers are built on first use and cached. They stay bound to the layout manager they
     * were created with until clearHelper runs.
     */
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Finds the view to snap to: the first visible item, or the next one when less than half of it is visible.
     *
     * @param layoutManager [LinearLayoutManager] recyclerview layout manager
     * @param helper The relevant [OrientationHelper] for the attached layout manager
     * @return The child view that the snap position should be calculated on
     */
    private fun findCurrentSnapView(
        layoutManager: RecyclerView.LayoutManager?,
        helper: OrientationHelper?
    ): View? {
        if (layoutManager is LinearLayoutManager) {
            val currentFirstItem: Int = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val currentVisibleItem = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            // No snapping once the last item is completely visible
            if (currentFirstItem == RecyclerView.NO_POSITION || currentVisibleItem == layoutManager.getItemCount() - 1) {
                return null
            }
            val child: View = layoutManager.findViewByPosition(currentFirstItem) ?: return null
            // This is the first item's end edge along the scroll axis. For example, width 200 and
            // right 90 is below 100, so more than half is scrolled off and the next item is
            // chosen.
            val viewRight = if (layoutManager.canScrollHorizontally()) child.right else child.bottom
            val childMeasuredSize = if (layoutManager.canScrollHorizontally()) child.width else child.height
            return if (viewRight < childMeasuredSize shr 1 || viewRight <= 0) {
                // In a grid, the next row starts spanCount positions later. With spanCount 3 and
                // first item 6, this is item 9. The result is null if that row is not laid out.
                if (layoutManager is GridLayoutManager) {
                    // The first visible item is less than 50% visible: skip to the next one.
                    val gridMgr = layoutManager as GridLayoutManager
                    val spanCount: Int = gridMgr.getSpanCount()
                    // Getting the first item of the next row of the grid.
                    layoutManager.findViewByPosition(currentFirstItem + spanCount)
                } else {
                    // Getting the item after the first visible one.
                    layoutManager.findViewByPosition(currentFirstItem + 1)
                }
            } else {
                // Returning the first visible item if at least 50% of it is visible
                child
            }
        }
        // Any other layout manager uses PagerSnapHelper's own choice.
        return super.findSnapView(layoutManager)
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    /**
     * Negative when the item's decorated start has scrolled past the padded start, and zero when
     * it is aligned.
     */
    private fun getDistanceToStart(targetView: View?, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
    }

    private fun isForwardFling(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Boolean {
        return if (layoutManager.canScrollHorizontally()) {
            velocityX > 0
        } else {
            velocityY > 0
        }
    }

    private fun isReverseLayout(layoutManager: RecyclerView.LayoutManager): Boolean {
        val itemCount = layoutManager.itemCount
        if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            val vectorProvider: RecyclerView.SmoothScroller.ScrollVectorProvider =
                layoutManager as RecyclerView.SmoothScroller.ScrollVectorProvider
            // itemCount - 1 is -1 on an empty list; findTargetSnapPosition returns before reaching
            // this.
            val vectorForEnd: PointF? = vectorProvider.computeScrollVectorForPosition(itemCount - 1)
            if (vectorForEnd != null) {
                // A negative vector towards the last item means the items run against the scroll
                // axis.
                return vectorForEnd.x < 0 || vectorForEnd.y < 0
            }
        }
        return false
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        return if (layoutManager is LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                findCurrentSnapView(layoutManager, getHorizontalHelper(layoutManager))
            } else {
                findCurrentSnapView(layoutManager, getVerticalHelper(layoutManager))
            }
        } else {
            super.findSnapView(layoutManager)
        }
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        // Track the closest items before and after the start position
        var closestAfterChild: View? = null
        var closestBeforeChild: View? = null
        val childCount = layoutManager.childCount
        // These extreme starting values let the first matching child always win. A child at
        // distance 0 counts as both before and after.
        var closestBeforeChildDistance = Integer.MIN_VALUE
        var closestAfterChildDistance = Integer.MAX_VALUE
        val helper = if (layoutManager.canScrollHorizontally()) getHorizontalHelper(layoutManager) else getVerticalHelper(layoutManager)

        // Loop through children to find the closest item at or before the start (distance <= 0)
        // and the closest item at or after the start (distance >= 0).
        for (i in 0 until childCount) {
            val childItem = layoutManager.getChildAt(i)
            if (childItem == null) {
                continue
            }
            val distanceToStart: Int = getDistanceToStart(childItem, helper)

            // The item starts at or before the start position
            if (distanceToStart <= 0 && distanceToStart > closestBeforeChildDistance) {
                closestBeforeChildDistance = distanceToStart
                closestBeforeChild = childItem
            }

            // The item starts at or after the start position
            if (distanceToStart >= 0 && distanceToStart < closestAfterChildDistance) {
                closestAfterChildDistance = distanceToStart
                closestAfterChild = childItem
            }
        }

        // A forward fling snaps to the closest item after the start, otherwise to the closest item before it
        val forwardDirection: Boolean = isForwardFling(layoutManager, velocityX, velocityY)
        // A fling snaps to the nearest item on the side it moves towards, when one exists.
        if (forwardDirection && closestAfterChild != null) {
            return layoutManager.getPosition(closestAfterChild)
        } else if (!forwardDirection && closestBeforeChild != null) {
            return layoutManager.getPosition(closestBeforeChild)
        }
        // Otherwise step one item away from the other closest item
        val visibleView = if (forwardDirection) closestBeforeChild else closestAfterChild

        // Whether the layout manager lays out its items in reverse
        val reverse: Boolean = isReverseLayout(layoutManager)
        if (visibleView != null) {
            val position = layoutManager.getPosition(visibleView)
            // For a forward fling, the step is +1, or -1 in a reversed layout. For a backward
            // fling it is -1, or +1 when reversed. For example, position 4 flung forward in normal
            // order gives 5.
            val direction = if (reverse == forwardDirection) -1 else 1
            val target = position + direction

            // Verify this target is within a valid range
            return if (target < 0 || target >= itemCount) {
                RecyclerView.NO_POSITION
            } else target
        }
        return RecyclerView.NO_POSITION
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        if (layoutManager.canScrollHorizontally()) {
            distanceBuffer[0] = getDistanceToStart(targetView, getHorizontalHelper(layoutManager))
        } else {
            // The axis that cannot scroll always gets a distance of 0.
            distanceBuffer[0] = 0
        }
        if (layoutManager.canScrollVertically()) {
            distanceBuffer[1] = getDistanceToStart(targetView, getVerticalHelper(layoutManager))
        } else {
            distanceBuffer[1] = 0
        }
        // distanceBuffer is one array shared by every instance. Its contents are overwritten on
        // the next call, so callers must read it first.
        return distanceBuffer
    }

    /**
     * Call this when the layout manager changes, so the helpers are rebuilt for the new one.
     */
    fun clearHelper() {
        verticalHelper = null
        horizontalHelper = null
    }

    private companion object {
        const val ORIENTATION_HORIZONTALLY = 0
        const val ORIENTATION_VERTICALLY = 1
        const val DIRECTION = 2
        /**
         * Index 0 holds the x distance and index 1 the y distance.
         */
        val distanceBuffer: IntArray = IntArray(DIRECTION)
    }
}

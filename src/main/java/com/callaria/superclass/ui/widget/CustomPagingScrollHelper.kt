/*
 * Snaps a RecyclerView one page at a time, where a page is snapCount items, using the direction of
 * the drag rather than where a fling would land. The scroll listener adds dx and dy to the pending
 * deltas while a drag is active. A fling calls findTargetSnapPosition, and a scroll that settles
 * calls findSnapView. Both use computeTargetPosition to turn the sign of those deltas into the
 * next page start, and the scroller then lines that item up with the list start through
 * calculateDistanceToFinalSnap. curFirstVisiblePos is the shared page start that each decision
 * moves, and setSnapCount must be called for a drag to change pages.
 */
package com.callaria.superclass.ui.widget

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class CustomPagingScrollHelper : SnapHelper() {
    companion object {
        private const val tag = "CustomPagingScrollHelper"
    }
    // RecyclerView的横向滑动总距离
    private var scrolledX = 0

    // RecyclerView的纵向总滑动距离
    private var scrolledY = 0

    // RecyclerView的宽
    private var recyclerViewWidth = 0

    // RecyclerView的高
    private var recyclerViewHeight = 0

    // 每一页的item数量
    private var snapCount = 0

    // 标识RecyclerView的第一个子View的位置索引
    private var curFirstVisiblePos = 0
    /**
     * These are the drag deltas since the last snap decision. Only their sign is read, and
     * computeTargetPosition and resetScrollDeltas set them back to zero.
     */
    private var pendingScrollX = 0
    private var pendingScrollY = 0

    // 标识是否是滑动状态
    private var isDragging = false
    /**
     * Set when a fling has already started a scroll to a page, so the next findSnapView call skips
     * its own snap instead of moving a second page.
     */
    private var snapPending = false
    /**
     * Cached for each layout manager and rebuilt when the manager changes; see
     * getHorizontalHelper.
     */
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isDragging = true
            }
            // isDragging stays true through the settling phase after release, so the deltas of a
            // fling's own scroll are also counted until the list goes idle.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isDragging) {
                isDragging = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // dx > 0为左滑 dx < 0 为右滑
            // dy > 0为下滑 dy < 0 为上滑
            scrolledX += dx
            scrolledY += dy
            if (isDragging) {
                pendingScrollX += dx
                pendingScrollY += dy
            }
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        recyclerView?.apply {
            addOnScrollListener(scrollListener)
            // Posted so the size is read after the view has had a chance to lay out, not during
            // attach, when width and height can still be zero.
            post { updateViewSize(this) }
        }
    }

    private fun updateViewSize(recyclerView: RecyclerView) {
        System.out.println("$tag RecyclerViewWidth: ${recyclerView.width}===${recyclerView.height}")
        recyclerViewWidth = recyclerView.width
        recyclerViewHeight = recyclerView.height
    }

    /**
     * 析构viewHolderView所在的位置，和父控件之间的距离
     *
     * @param viewHolderView
     * 当前ViewHolder中持有的View
     * @param helper
     * OrientationHelper
     * @return 两个控件x或y方向的距离
     */
    private fun distanceToStart(viewHolderView: View, helper: OrientationHelper): Int {
        // Positive when the view starts past the padded start edge; scrolling by this amount puts
        // its decorated start exactly on that edge.
        return helper.getDecoratedStart(viewHolderView) - helper.startAfterPadding
    }

    /**
     * 计算最终返回的目标列表顶点偏移量
     * @param layoutManager 布局管理器
     * @param targetView    你可以从SnapHelper的findSnapView函数的layoutManager使用getPosition方法计算目标位置。
     * @return 目标位置偏移
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        // Only one axis is filled, and horizontal wins when both can scroll. If neither can
        // scroll, both values stay 0 and the snap does not move the list.
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = getHorizontalHelper(layoutManager)
            out[0] = distanceToStart(targetView, helper)
            out[1] = 0
        } else if (layoutManager.canScrollVertically()) {
            val helper = getVerticalHelper(layoutManager)
            out[0] = 0
            out[1] = distanceToStart(targetView, helper)
        }
        return out
    }

    /**
     * 确定当前Item的位置
     * @param layoutManager 用于获取布局类型和信息的LayoutManager
     * @return 目标Item的Position，没有目标时返回-1
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {

        // On a fling, SnapHelper scrolls to this position with a scroller from createScroller,
        // which lines the item up through calculateDistanceToFinalSnap. A result of -1 means
        // nothing was dragged, so no fling snap is made.
        val position = computeTargetPosition(layoutManager)
        snapPending = position != -1
        System.out.println("$tag findTargetSnapPosition, pos: $position")
        return position
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        // The fling has already moved to the page and updated curFirstVisiblePos, so this settle
        // pass only drops the deltas that the fling scroll added.
        if (snapPending) {
            resetScrollDeltas()
            snapPending = false
            return null
        }
        if (layoutManager == null) {
            return null
        }
        // This is reached after a plain drag with no fling. The scroll is started here directly
        // and null is returned, so SnapHelper does not measure a snap distance from an existing
        // view.
        val position = computeTargetPosition(layoutManager)
        System.out.println("$tag findSnapView, pos: $position")
        if (position == -1) {
            return null
        }
        val startSmoothScroller = createScroller(layoutManager)
        startSmoothScroller?.setTargetPosition(position)
        layoutManager.startSmoothScroll(startSmoothScroller)
        return null
    }

    /**
     * Replaces the page start that the next computeTargetPosition call steps from; otherwise the
     * helper changes it only on its own snap decisions.
     */
    fun setCurFirstVisiblePos(curFirstVisiblePos: Int) {
        this.curFirstVisiblePos = curFirstVisiblePos
        System.out.println("$tag setCurFirstVisiblePos - mFirstVisiblePos: ${this.curFirstVisiblePos}")
    }

    private fun computeTargetPosition(layoutManager: RecyclerView.LayoutManager?):Int {
        System.out.println("$tag getTargetPosition, mScrolledX: $scrolledX, mCurrentScrolledX: $pendingScrollX,mFirstVisiblePos: $curFirstVisiblePos")

        // Horizontal deltas are checked first, so any nonzero horizontal delta decides the
        // direction even if there was vertical movement too. With curFirstVisiblePos 6 and
        // snapCount 3, a positive delta gives 9 and a negative one gives 3; if snapCount is left
        // at 0, the target is the current start.
        var targetPosition = when {
            pendingScrollX > 0 -> {
                curFirstVisiblePos + snapCount
            }
            pendingScrollX < 0 -> {
                (curFirstVisiblePos - snapCount).coerceAtLeast(0)
            }
            pendingScrollY > 0 -> {
                curFirstVisiblePos + snapCount
            }
            pendingScrollY < 0 -> {
                (curFirstVisiblePos - snapCount).coerceAtLeast(0)
            }
            else -> {
                -1
            }
        }
        // A forward target past the last item keeps the current page: with 8 items, 6 + 3 = 9 is
        // out of range, so the target falls back to 6.
        val itemCount = layoutManager?.itemCount
        if (itemCount != null && targetPosition >= itemCount) {
            targetPosition = curFirstVisiblePos
        }
        // Backward targets are clamped at zero, so the page start never drops below zero.
        if (targetPosition >= 0) {
            // -1 is skipped, so a call made with no drag leaves the page start unchanged.
            curFirstVisiblePos = targetPosition
        }
        System.out.println("$tag getTargetPosition,mFirstVisiblePos: $curFirstVisiblePos")
        // Every call uses up the deltas, so a second decision with no new drag returns -1.
        resetScrollDeltas()
        return targetPosition
    }

    private fun resetScrollDeltas() {
        pendingScrollX = 0
        pendingScrollY = 0
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // Rebuilt when the RecyclerView has a different layout manager, since a helper measures
        // through the manager it was created with.
        horizontalHelper?.let {
            if (it.layoutManager != layoutManager) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            }
        } ?: run {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        verticalHelper?.let {
            if (it.layoutManager != layoutManager) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
        } ?: run {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    fun setSnapCount(snapCount: Int) {
        this.snapCount = snapCount
    }
}

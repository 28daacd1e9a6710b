/*
 * Decides, for each touch event a RecyclerView receives, whether the view should intercept it and
 * whether its parent may intercept. A DOWN records the start point and, when manual scrolling is
 * allowed, asks the parent not to intercept. MOVE events do nothing until the finger passes the
 * slop threshold; then a direction is fixed for the gesture, and each later move checks whether
 * the list can still scroll that way, releasing the parent at an edge when the config allows it.
 * UP or CANCEL clears the gesture state and releases the parent. The handlers share the start and
 * last coordinates, the scrolling flag and the direction, so a gesture's DOWN must pass through
 * onInterceptTouchEvent before its MOVEs.
 */
package com.callaria.superclass.ui.widget.list.nested

import android.view.MotionEvent
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.widget.list.NestedScrollConfig

/**
 * 嵌套滚动管理器
 * 处理复杂的触摸事件分发逻辑，确保RecyclerView能正确滚动而不被父布局拦截
 */
class NestedScrollManager(
    private val recyclerView: RecyclerView
) {

    companion object {
        private const val TAG = "NestedScrollManager"
    }

    // 滚动状态
    enum class ScrollDirection {
        VERTICAL,    // 垂直滚动
        HORIZONTAL,  // 水平滚动
        NONE         // 未确定方向
    }

    // 配置
    var config = NestedScrollConfig.default()
        /**
         * Only updateConfig replaces the config, always as a whole object, and every handler reads
         * it afresh on each event.
         */
        private set

    // 触摸事件跟踪
    private var downX = 0f
    /**
     * downX/downY give the total offset since DOWN, used for the slop test and the direction;
     * lastX/lastY give the per-move delta, whose sign picks which edge to test.
     */
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Becomes true on the first move past the slop and stays true until UP or CANCEL, so the slop
     * test and the direction choice run once per gesture.
     */
    private var scrolling = false
    /**
     * Null means no gesture has passed the slop yet; NONE means one has, but neither axis
     * dominated.
     */
    var currentScrollDirection: ScrollDirection? = null
        private set

    /**
     * 处理 MotionEvent.ACTION_DOWN
     */
    private fun handleActionDown(event: MotionEvent) {
        // Every field is reset here, so nothing from an earlier gesture carries into this one.
        downX = event.x
        downY = event.y
        lastX = downX
        lastY = downY
        scrolling = false
        currentScrollDirection = null

        // 只有在允许手动滚动时才通知父容器不要拦截
        if (config.allowManualScroll) {
            // Claiming the gesture at the first event leaves the decision to the MOVE checks; with
            // manual scrolling off, the parent keeps its normal interception.
            recyclerView.parent?.requestDisallowInterceptTouchEvent(true)
        }

        if (config.enableDebugLog) {
            MyLogger.d(TAG, "ACTION_DOWN: x=$downX, y=$downY")
        }
    }

    /**
     * 处理 MotionEvent.ACTION_MOVE
     * @return true表示应该拦截事件，false表示不拦截
     */
    private fun handleActionMove(event: MotionEvent): Boolean {
        val dx = event.x - downX
        val dy = event.y - downY
        // Example: DOWN at y=100, previous move at y=150, now y=140 gives dy=40 but deltaY=-10, so
        // the vertical check tests whether the list can scroll down.
        val deltaX = event.x - lastX
        val deltaY = event.y - lastY

        // 1. 检查是否超过触摸阈值
        if (!scrolling && Math.abs(dx) < config.touchSlopThreshold && Math.abs(dy) < config.touchSlopThreshold) {
            // 移动距离太小，还不算滚动
            return false
        }

        // 2. 确定滚动方向
        if (!scrolling) {
            // Reached once either |dx| or |dy| reaches touchSlopThreshold, e.g. threshold 8 with
            // dx=3 and dy=9. Moves under the slop return early without updating lastX/lastY, so
            // the first delta after the slop is measured from the DOWN point.
            scrolling = true
            // The direction is taken from the total offset and is not re-evaluated until the next
            // gesture.
            currentScrollDirection = resolveScrollDirection(dx, dy)

            if (config.enableDebugLog) {
                MyLogger.d(TAG, "开始滚动，方向: $currentScrollDirection")
            }
        }

        // 3. 如果不允许手动滚动，直接拦截
        if (!config.allowManualScroll) {
            // Every move past the slop is intercepted here, and onTouchEvent also consumes all
            // events in this mode, so the list's own scrolling never runs.
            return true
        }

        // 4. 检查RecyclerView是否能滚动
        val canScroll = when (config.scrollOrientation) {
            // In VERTICAL and HORIZONTAL modes, the configured orientation decides the check and
            // the resolved direction is ignored; only BOTH consults it.
            NestedScrollConfig.ScrollOrientation.VERTICAL -> {
                shouldScrollVertically(dy, deltaY)
            }
            NestedScrollConfig.ScrollOrientation.HORIZONTAL -> {
                shouldScrollHorizontally(dx, deltaX)
            }
            NestedScrollConfig.ScrollOrientation.BOTH -> {
                shouldScrollBoth(dx, dy, deltaX, deltaY)
            }
        }

        // 更新last位置
        lastX = event.x
        // Updated after the edge check, so the next move's delta compares against this event.
        lastY = event.y

        // The edge helper's result is returned: false while the list can still move in the
        // finger's direction, true at an edge.
        return canScroll
    }

    /**
     * 处理 MotionEvent.ACTION_UP / ACTION_CANCEL
     */
    private fun handleActionUp(event: MotionEvent) {
        // The parent is released whatever allowManualScroll is, and clearing the direction makes
        // the next gesture resolve afresh.
        scrolling = false
        currentScrollDirection = null

        // 重置父容器的拦截策略
        recyclerView.parent?.requestDisallowInterceptTouchEvent(false)

        if (config.enableDebugLog) {
            MyLogger.d(TAG, "ACTION_UP: 滚动结束")
        }
    }

    // ========== 滚动判断逻辑 ==========

    /**
     * 判断滚动方向
     */
    private fun resolveScrollDirection(dx: Float, dy: Float): ScrollDirection {
        // Example with directionThreshold 1.5: dx=10, dy=20 gives VERTICAL because 20 > 15; dx=10,
        // dy=12 gives NONE because 12 < 15 and 10 < 18.
        return when {
            // 垂直距离明显大于水平距离 → 垂直滚动
            Math.abs(dy) > Math.abs(dx) * config.directionThreshold -> ScrollDirection.VERTICAL

            // 水平距离明显大于垂直距离 → 水平滚动
            Math.abs(dx) > Math.abs(dy) * config.directionThreshold -> ScrollDirection.HORIZONTAL

            // 方向不明确
            else -> ScrollDirection.NONE
        }
    }

    /**
     * 判断是否应该进行垂直滚动
     */
    private fun shouldScrollVertically(dy: Float, deltaY: Float): Boolean {
        // 向下拉（deltaY > 0）想滚动到顶部，rv需要能向上滚
        // 向上拉（deltaY < 0）想滚动到底部，rv需要能向下滚
        val canScroll = if (deltaY > 0) {
            // 手指向下移动，想向上滚动 → 检查rv能否向上滚
            recyclerView.canScrollVertically(-1)
        } else {
            // 手指向上移动，想向下滚动 → 检查rv能否向下滚
            recyclerView.canScrollVertically(1)
        }

        // A deltaY of exactly 0 takes the else branch and tests downward scrolling. While the list
        // can move, the disallow request is repeated on every move. At an edge, the parent is
        // released only when allowParentScrollOnEdge is set; otherwise the request made at DOWN
        // stays in force.
        return if (canScroll) {
            // rv能滚动，阻止父容器拦截
            recyclerView.parent?.requestDisallowInterceptTouchEvent(true)
            false  // 不拦截，让RecyclerView处理
        } else {
            // rv不能滚动（已到边界），允许父容器拦截
            if (config.allowParentScrollOnEdge) {
                recyclerView.parent?.requestDisallowInterceptTouchEvent(false)
            }
            true  // 拦截事件
        }
    }

    /**
     * 判断是否应该进行水平滚动
     */
    private fun shouldScrollHorizontally(dx: Float, deltaX: Float): Boolean {
        // Mirrors the vertical check: a deltaX of 0 tests rightward scrolling (direction 1).
        val canScroll = if (deltaX > 0) {
            // 手指向右移动，想向左滚动 → 检查rv能否向左滚
            recyclerView.canScrollHorizontally(-1)
        } else {
            // 手指向左移动，想向右滚动 → 检查rv能否向右滚
            recyclerView.canScrollHorizontally(1)
        }

        return if (canScroll) {
            recyclerView.parent?.requestDisallowInterceptTouchEvent(true)
            false
        } else {
            if (config.allowParentScrollOnEdge) {
                recyclerView.parent?.requestDisallowInterceptTouchEvent(false)
            }
            true
        }
    }

    /**
     * 判断双向滚动
     */
    private fun shouldScrollBoth(dx: Float, dy: Float, deltaX: Float, deltaY: Float): Boolean {
        // With a NONE or null direction, false is returned and no request is sent to the parent.
        return when (currentScrollDirection) {
            ScrollDirection.VERTICAL -> shouldScrollVertically(dy, deltaY)
            ScrollDirection.HORIZONTAL -> shouldScrollHorizontally(dx, deltaX)
            else -> false  // 方向不明 → 不拦截，让rv处理
        }
    }

    // ========== 公共APIs ==========

    /**
     * 判断rv是否能滚动
     */
    fun canScroll(): Boolean {
        // Reports whether the list has room in either direction along the configured orientation,
        // regardless of any touch in progress. For example, a vertical list at its top with more
        // items below gives true.
        return when (config.scrollOrientation) {
            NestedScrollConfig.ScrollOrientation.VERTICAL -> {
                recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1)
            }
            NestedScrollConfig.ScrollOrientation.HORIZONTAL -> {
                recyclerView.canScrollHorizontally(-1) || recyclerView.canScrollHorizontally(1)
            }
            NestedScrollConfig.ScrollOrientation.BOTH -> {
                recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1) ||
                recyclerView.canScrollHorizontally(-1) || recyclerView.canScrollHorizontally(1)
            }
        }
    }

    /**
     * 获取当前滚动状态
     */
    fun isCurrentlyScrolling(): Boolean = scrolling

    /**
     * 更新配置
     */
    fun updateConfig(newConfig: NestedScrollConfig) {
        // The new config takes effect from the next event, even in the middle of a gesture,
        // because the gesture state is not reset.
        config = newConfig
        if (newConfig.enableDebugLog) {
            MyLogger.d(TAG, "配置已更新: $newConfig")
        }
    }

    /**
     * 应该拦截事件给符合条件的RecyclerView处理
     * @return true表示拦截，false表示传给子View处理
     */
    fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Only MOVE can return true; DOWN, UP and CANCEL always return false. Other actions, such
        // as extra pointers, are ignored, and x/y are read from pointer index 0.
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                handleActionDown(event)
                false
            }
            MotionEvent.ACTION_MOVE -> {
                // 通过计算判断是否应该拦截
                handleActionMove(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handleActionUp(event)
                false
            }
            else -> false
        }
    }

    /**
     * 处理触摸事件
     * @return true表示事件已被处理
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        // Changes no state and only reads the scrolling flag set by handleActionMove. With manual
        // scrolling on, only MOVE events after the slop are consumed.
        return if (!config.allowManualScroll) {
            true  // 不允许手动滚动，直接消费
        } else {
            // 滚动中的移动事件直接消费
            event.actionMasked == MotionEvent.ACTION_MOVE && scrolling
        }
    }
}

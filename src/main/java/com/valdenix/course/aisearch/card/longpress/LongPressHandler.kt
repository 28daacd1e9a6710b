/*
 * Detects a long press on a view from its raw touch stream. ACTION_DOWN records the raw screen
 * point and posts a delayed runnable on the main looper. ACTION_MOVE cancels that runnable once
 * the finger travels past moveThreshold or the page starts scrolling, and ACTION_UP/ACTION_CANCEL
 * clears all state. If the runnable fires first, it asks LongPressOperationManager to show the
 * menu, and the following UP is consumed so the view's click does not also run. The flags and
 * downPoint are instance fields, so they are shared by every view registered on one instance.
 */
package com.valdenix.course.aisearch.card.longpress

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.utils.AIPageManger
import com.callaria.superclass.base.extensions.getDp
import kotlin.math.sqrt

class LongPressHandler(
    private val context: Context,
    private val operationManager: LongPressOperationManager
) {

    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread where the popup can
     * be shown.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var pendingRunnable: Runnable? = null
    private var longPressTriggered = false
    private var moved = false
    private var pageScrolling = false
    private var downTime = 0L
    /**
     * Raw screen coordinates of the last ACTION_DOWN, reused across gestures rather than
     * reallocated.
     */
    private var downPoint = Point()

    // 长按阈值（毫秒）
    private var longPressThreshold = 500L
    // 移动距离阈值
    private var moveThreshold = 20.getDp()
    // 页面滚动检测阈值
    private var scrollThreshold = 100L // 滚动检测间隔

    /**
     * Straight-line pixel distance between two integer points; for example, (0,0) to (30,40) gives
     * 50, which trips any moveThreshold below 50.
     */
    private fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Float {
        val dx = (x2 - x1)
        val dy = (y2 - y1)
        return sqrt((dx * dx + dy * dy).toFloat())
    }

    private fun onTouchDown(event: MotionEvent, view: View, moduleInfo: AISearchModuleInfo) {
        // Drops a runnable left over from an earlier gesture, so it cannot fire during this one.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        longPressTriggered = false
        moved = false
        // If the page is already scrolling when the finger lands, no detection is armed for this
        // gesture at all.
        pageScrolling = isPageScrolling()

        // 如果正在滚动，立即返回，不设置长按检测
        if (pageScrolling) {
            pendingRunnable = null
            return
        }

        downPoint.x = event.rawX.toInt()
        downPoint.y = event.rawY.toInt()
        downTime = System.currentTimeMillis()

        // The runnable re-reads the live scroll state at fire time, because pageScrolling is only
        // updated while move events arrive.
        val runnable = Runnable {
            // 在延迟回调时再次检查页面滚动状态
            if (!longPressTriggered && !moved && !pageScrolling && !isPageScrolling()) {
                longPressTriggered = true
                // Passes a fresh Point because downPoint is overwritten by the next ACTION_DOWN.
                operationManager.handleLongPress(moduleInfo, Point(downPoint.x, downPoint.y), view)
            }
        }
        pendingRunnable = runnable
        handler.postDelayed(runnable, longPressThreshold)
    }

    /**
     * Unlike onTouchDown, this also clears pageScrolling and forgets the runnable, leaving the
     * handler idle until the next DOWN.
     */
    private fun resetTouch() {
        pendingRunnable?.let { handler.removeCallbacks(it) }
        longPressTriggered = false
        moved = false
        pageScrolling = false
        pendingRunnable = null
    }

    private fun isPageScrolling(): Boolean {
        return AIPageManger.pageScrollState.value ?: false
    }

    /**
     * 对view设置长按监听
     */
    fun setLongPressListener(view: View, moduleInfo: AISearchModuleInfo) {
        // Replaces any touch listener already on the view. handleTouch returns false except after
        // a triggered long press, so the view's own onTouchEvent still sees the gesture.
        view.setOnTouchListener { _, event ->
            handleTouch(event, view, moduleInfo)
        }
    }

    private fun onTouchMove(event: MotionEvent) {
        // Once the menu is up, further movement is ignored, so a sliding finger does not undo the
        // press.
        if (longPressTriggered) {
            return
        }

        // 如果页面正在滚动，立即取消长按检测
        if (isPageScrolling()) {
            // The flag is sticky for the rest of the gesture, so the runnable's check fails even
            // if scrolling stops again.
            pageScrolling = true
            pendingRunnable?.let { handler.removeCallbacks(it) }
            return
        }

        // After one over-threshold move the distance is not computed again; the press is already
        // cancelled.
        if (!moved && !pageScrolling) {
            val currentX = event.rawX.toInt()
            val currentY = event.rawY.toInt()
            val distance = distance(downPoint.x, downPoint.y, currentX, currentY)

            // Compared against raw-pixel distance, so moveThreshold must be in pixels.
            if (distance > moveThreshold) {
                moved = true
                pendingRunnable?.let { handler.removeCallbacks(it) }
            }
        }
    }

    /**
     * 处理触摸事件
     * @return true 表示消费了事件，false 表示不消费
     */
    private fun handleTouch(event: MotionEvent, view: View, moduleInfo: AISearchModuleInfo): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onTouchDown(event, view, moduleInfo)
                return false // 让原有点击逻辑继续执行
            }

            MotionEvent.ACTION_MOVE -> {
                onTouchMove(event)
                return false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Read before resetTouch clears it.
                val triggered = longPressTriggered
                resetTouch()
                if (triggered) {
                    // The view already received this gesture's DOWN, so a synthetic CANCEL copy
                    // clears its pressed state. Returning true then keeps the UP itself away from
                    // onTouchEvent, so no click follows.
                    val cancelEvent = MotionEvent.obtain(event)
                    cancelEvent.action = MotionEvent.ACTION_CANCEL
                    view.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }
                // 如果触发了长按，消费掉事件，避免同时触发点击
                return triggered
            }
        }

        // Other actions, such as extra pointers, pass through to the view untouched.
        return false
    }

    /**
     * 清理资源
     */
    fun destroy() {
        // Removes every pending runnable posted on this handler, then closes the shared manager's
        // popup.
        handler.removeCallbacksAndMessages(null)
        operationManager.dismissPopup()
    }

    /**
     * 设置长按时间阈值
     * @param threshold 毫秒
     */
    fun setLongPressThreshold(threshold: Long) {
        this.longPressThreshold = threshold
    }

    /**
     * 设置移动距离阈值
     * @param threshold 像素
     */
    fun setMoveThreshold(threshold: Int) {
        this.moveThreshold = threshold
    }

    /**
     * 设置滚动检测阈值
     * @param threshold 毫秒
     */
    fun setScrollThreshold(threshold: Long) {
        this.scrollThreshold = threshold
    }
}

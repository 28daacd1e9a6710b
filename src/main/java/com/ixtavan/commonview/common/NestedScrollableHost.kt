/*
 * Frame around one scrollable child placed inside a ViewPager2, deciding per gesture whether the
 * child or the pager gets the touch. Each intercept pass finds the nearest ViewPager2 ancestor,
 * stores the down position, then on move uses requestDisallowInterceptTouchEvent to let the parent
 * intercept or not. The frame's own intercept result is returned unchanged.
 */
package com.ixtavan.commonview.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.ixtavan.common_library.utils.XLog

class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Recomputed on each access by walking up the parents; null when no ViewPager2 is found.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The sign is negated, so delta 1f (finger moving right or down) checks scrolling with
        // direction -1.
        val direction = -Math.signum(delta).toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction)  ?: false
            else -> throw IllegalArgumentException("not supported orientation: $orientation")
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        // Nothing happens unless an ancestor is a ViewPager2.
        val orientation = parentViewPager?.orientation ?: return

        // A child that cannot scroll either way leaves the pager free to intercept.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) return

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                // The gesture is held from the start, before its direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - initialX
                val dy = e.y - initialY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // 沿ViewPager2滑动方向的位移减半，让子View更容易拿到事件
                val scaledDx = Math.abs(dx) * if (isVpHorizontal) .5f else 1f
                val scaledDy = Math.abs(dy) * if (isVpHorizontal) 1f else .5f
                XLog.d(TAG, "isHorizontal: $isVpHorizontal scaledX: $scaledDx scaledY: $scaledDy")
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // On a horizontal pager, dx 40 and dy 30 give 20 against 30, so the move
                    // counts as crosswise and the parent may intercept.
                    if (isVpHorizontal != (scaledDx > scaledDy)) {

                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Along the pager axis the child keeps the gesture only while it can still
                        // scroll that way.
                        if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "NestedScrollableHost"
    }
}

/*
 * Drags a view inside its parent by rewriting its left and top margins as the finger moves,
 * keeping the view fully inside the parent's bounds.
 */
package com.baijiahulian.live.ui.flow.module.drawboard

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * view OnTouchListener
 * 移动view
 * @param view view
 */
class ItemViewTouchListener(val view: View) : View.OnTouchListener {

    private var lastX = 0f
    private var lastY = 0f

    private var startLeft = 0
    private var startTop = 0

    private var parentWidth = 0
    private var parentHeight = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> Unit
            MotionEvent.ACTION_MOVE -> {
                // Zero marks that no drag is in progress, so the first move records the start
                // point, the view's position and the parent size.
                if (lastX == 0f || lastY == 0f) {
                    lastX = event.rawX
                    lastY = event.rawY

                    startTop = view.top
                    startLeft = view.left

                    val parent = view.parent
                    if (parent is ViewGroup) {
                        parentWidth = parent.width
                        parentHeight = parent.height
                    }
                }

                val spaceX = event.rawX - lastX
                val spaceY = event.rawY - lastY
                val maxLeft = parentWidth - view.width
                val maxTop = parentHeight - view.height

                // The position is the start plus the total finger offset, clamped to the parent.
                // Starting at left 100 in a 500 px wide parent with a 200 px view, moving 30 px
                // right gives 130, and moving 300 px gives the limit 300.
                val leftPosition = (startLeft + spaceX).toInt().coerceAtMost(maxLeft).coerceAtLeast(0)
                var topPosition = (startTop + spaceY).toInt().coerceAtMost(maxTop).coerceAtLeast(0)

                // The parent must use margin-based layout params, or this cast fails.
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.leftMargin = leftPosition
                layoutParams.topMargin = topPosition
                view.layoutParams = layoutParams
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastX = 0f
                lastY = 0f
            }
        }

        // 始终返回true
        return true
    }
}

/*
 * Lets the user drag a view around its parent by rewriting its left and top margins. ACTION_DOWN
 * records the raw touch point, the view's left and top, and the parent's size. Each ACTION_MOVE
 * adds the finger's offset to that start position and clamps the result inside the parent.
 * ACTION_UP tells the optional listener that dragging has finished.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class DragTouchListener(val view: View) : View.OnTouchListener {
    private var startX = 0f
    private var startY = 0f
    private var parentWidth = 0
    private var parentHeight = 0
    private var startLeft = 0
    private var startTop = 0
    /**
     * Set on up and cleared on down, so moves and the finish callback act only within one gesture.
     */
    private var isFinish = false

    private var listener: OnDragListener? = null

    /**
     * Returning true consumes every event, so the view's own touch handling, including clicks,
     * does not run.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.rawX
                startY = event.rawY
                startTop = view.top
                startLeft = view.left
                val parent = view.parent
                if (parent is ViewGroup) {
                    parentWidth = parent.width
                    parentHeight = parent.height
                }
                isFinish = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isFinish) {
                    val diffX = event.rawX - startX
                    val diffY = event.rawY - startY
                    // If the view is wider than the parent this goes negative, and
                    // coerceAtLeast(0), applied last, pins it to 0.
                    val maxWidth = parentWidth - view.width
                    val maxHeight = parentHeight - view.height
                    // E.g. parent 1080, view 400 and left 340 dragged +900 gives 1240, capped at
                    // 680.
                    val destX = (startLeft + diffX).toInt().coerceAtMost(maxWidth).coerceAtLeast(0)
                    val destY = (startTop + diffY).toInt().coerceAtMost(maxHeight).coerceAtLeast(0)
                    val layoutParams = view.layoutParams
                    layoutParams.let {
                        (it as ViewGroup.MarginLayoutParams).leftMargin = destX
                        it.topMargin = destY
                        view.layoutParams = it
                    }
                    listener?.onDragging(view)
                }

            }
            MotionEvent.ACTION_UP -> {
                if (!isFinish) {
                    // Fires once per gesture, even when there was no movement.
                    listener?.onDragFinish(view)
                    isFinish = true
                }
            }
        }
        return true
    }

    fun setOnDragListener(listener: OnDragListener?) {
        this.listener = listener
    }

    /**
     * Empty default bodies let implementers override only the callbacks they need.
     */
    interface OnDragListener {
        fun onDragging(view: View) { }
        fun onDragFinish(view: View) { }
    }
}

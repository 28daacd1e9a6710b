/*
 * Lets the user drag a view within its parent by rewriting its left and top margins. Each gesture
 * starts on ACTION_DOWN, which records the pointer's raw position, the view's position and the
 * parent's size. Moves set a clamped position and report onDragging. The first ACTION_UP reports
 * onDragFinish and ignores further moves until the next down.
 */
package com.zenberix.wzzbvideoplayer.logic

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class PBCoreDragTouchListener(val view: View) : View.OnTouchListener {

    private var startX = 0f
    private var startY = 0f
    private var startLeft = 0
    private var startTop = 0
    private var parentWidth = 0
    private var parentHeight = 0
    private var isFinish = false

    private var listener: OnDragListener? = null


    fun setOnDragListener(listener: OnDragListener?) {
        this.listener = listener
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.rawX
                startY = event.rawY
                startLeft = view.left
                startTop = view.top

                // The parent size is read only here, so a parent resized mid-drag keeps the old
                // bounds until the next touch starts.
                val parent = view.parent
                if (parent is ViewGroup) {
                    parentWidth = parent.width
                    parentHeight = parent.height
                }
                isFinish = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isFinish) {
                    val endX =  event.rawX
                    val endY = event.rawY
                    val dx = endX - startX
                    val dy = endY - startY

                    // If the view is larger than its parent, the max is negative and the later
                    // coerceAtLeast(0) pins the position to 0.
                    val maxX = parentWidth-view.width
                    val maxY = parentHeight-view.height

                    // Example: parent 1000 wide, view 200 wide, startLeft 700, dx 250 gives 950,
                    // which is clamped to 800 so the view stays inside.
                    val x = (dx + startLeft).toInt().coerceAtMost(maxX).coerceAtLeast(0)
                    val y = (dy + startTop).toInt().coerceAtMost(maxY).coerceAtLeast(0)

                    val layoutParams = view.layoutParams
                    // The view moves only when its layout params support margins; otherwise only
                    // the listener is notified.
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.leftMargin = x
                        layoutParams.topMargin = y
                        view.layoutParams = layoutParams
                    }
                    listener?.onDragging(view)
                }
            }

            MotionEvent.ACTION_UP -> {
                // Marks the gesture finished, so ACTION_MOVE events that arrive after it are
                // ignored until ACTION_DOWN resets the flag.
                if (!isFinish) {
                    listener?.onDragFinish(view)
                    isFinish = true
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, is what keeps the later move and up events
        // coming to this listener.
        return true
    }


    /**
     * Both callbacks have empty defaults, so an implementer overrides only the ones it needs.
     */
    interface OnDragListener {
        fun onDragFinish(view: View) {}
        fun onDragging(view: View) {}
    }

}

/*
 * Turns touches into vertical swipe and tap callbacks by feeding every event to a GestureDetector
 * that reports back to this layout. A drag more than 200 px up or down from the down point fires
 * onUpGestureActive or onDownGestureActive once per gesture. A vertical fling faster than 2000
 * px/s fires them only if no drag already did, and single taps fire onClickActive.
 */
package com.valdenix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.LinearLayout

class DownGestureLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), GestureDetector.OnGestureListener {

    private val gestureDetector = GestureDetector(context, this)

    var onDownGestureActive: (() -> Unit)? = null
    var onUpGestureActive: (() -> Unit)? = null
    var onClickActive: (() -> Unit)? = null
    private var gestureConsumed = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Returning true makes onTouchEvent claim the gesture so later events arrive; it also re-arms
     * the once-per-gesture flag.
     */
    override fun onDown(e: MotionEvent): Boolean {
        gestureConsumed = false
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        onClickActive?.invoke()
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (e1 == null || gestureConsumed) return false
        // e1 is the down event, so this is the total offset rather than the per-call distance.
        // With y growing downward, moving from 100 to 320 gives 220 and counts as a down swipe.
        if (e2.y - e1.y > 200) {
            onDownGestureActive?.invoke()
            gestureConsumed = true
        } else if (e2.y - e1.y < -200) {
            onUpGestureActive?.invoke()
            gestureConsumed = true
        }
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (gestureConsumed) return false
        if (velocityY > 2000) {
            onDownGestureActive?.invoke()
        } else if (velocityY < -2000) {
            onUpGestureActive?.invoke()
        }
        return false
    }
}

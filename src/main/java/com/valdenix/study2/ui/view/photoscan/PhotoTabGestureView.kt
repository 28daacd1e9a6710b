/*
 * Turns horizontal swipes on this view into a single direction callback through a GestureDetector
 * that this view feeds with its own touch events. onDown clears a once-per-gesture flag. onScroll
 * fires the callback and sets the flag once horizontal travel passes half the view width. onFling
 * fires the callback on fast horizontal flings, unless a scroll already fired in the same gesture;
 * the other listener methods do nothing.
 */
package com.valdenix.study2.ui.view.photoscan

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * 图片浏览页手势控制tab
 * 仅处理横向滑动事件
 */
class PhotoTabGestureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), GestureDetector.OnGestureListener {

    //手势识别
    private val mGestureDetector = GestureDetector(context, this)
    //滚动回调
    var onScrollCallback: ((isLeft: Boolean) -> Unit)? = null
    //单次滚动的标志
    private var scrollTriggered = false

    override fun onDown(e: MotionEvent): Boolean {
        // Returning true keeps the rest of the gesture coming to this view.
        scrollTriggered = false
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // A scroll already reported this gesture, so a fling must not report it twice.
        if (scrollTriggered) {
            return false
        }
        // Velocity is in pixels per second; a positive value means moving toward larger x.
        if (abs(velocityX) > 2000) {
            onScrollCallback?.invoke(velocityX > 0)
        }
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (scrollTriggered) {
            return false
        }
        e2.run {
            // A null start event falls back to x = 0.
            val scroll = x - (e1?.x ?: 0f)
            // Integer half width, e.g. width 1080 gives a 540 px threshold.
            if (abs(scroll) > width / 2) {
                onScrollCallback?.invoke(scroll > 0)
                // Blocks further scroll and fling callbacks until the next onDown.
                scrollTriggered = true
            }
        }
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mGestureDetector.onTouchEvent(event)
    }
}

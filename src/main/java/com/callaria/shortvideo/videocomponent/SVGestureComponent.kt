package com.callaria.shortvideo.videocomponent

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.event.PlayerBundlePool

/**
 * The short-video gesture slot: a full-size layer over the video
 * that reports a single tap (104, play/pause), a double tap (105, which the holder turns into a
 * like) and a long press (107, which the holder turns into clear-screen).
 */
class SVGestureComponent(context: Context) : BaseComponent(context) {
    override val key: ComponentKey
        get() = ComponentKey.GESTURE_COMPONENT

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            notifyComponentEvent(104, PlayerBundlePool.obtain())
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            notifyComponentEvent(105, PlayerBundlePool.obtain())
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            notifyComponentEvent(107, PlayerBundlePool.obtain())
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override val view = FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }
}

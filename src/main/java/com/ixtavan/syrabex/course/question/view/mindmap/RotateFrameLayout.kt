/*
 * Frame layout that rotates its own drawing about its centre by a set angle, with clipping turned
 * off.
 */
package com.ixtavan.syrabex.course.question.view.mindmap

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 用于旋转角度的frameLayout
 */
class RotateFrameLayout @JvmOverloads constructor(
    context : Context,
    attrs : AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var mRotate = 0f

    init {
        clipToPadding = false
        clipChildren = false
        // A ViewGroup skips onDraw by default; enabling drawing lets the rotation in onDraw apply.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas : Canvas) {
        canvas.rotate(mRotate, (width / 2f), (height / 2f))
        super.onDraw(canvas)
    }

    /**
     * The angle is in degrees, as Canvas.rotate takes it; nothing invalidates here, so a new value
     * shows on the next redraw.
     */
    fun setRotate(rotate : Float) {
        mRotate = rotate
    }
}

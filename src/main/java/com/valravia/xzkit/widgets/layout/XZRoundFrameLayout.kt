/*
 * Clips a FrameLayout, including its background and children, to a rounded rectangle. Constructors
 * that take attributes read the radius from the cornerRadius attribute, falling back to the
 * xzk_frame_layout_corner_radius dimension. The single-argument constructor leaves the radius at
 * 0. Every draw() builds a fresh path from the current size and clips the canvas before delegating
 * to FrameLayout.
 */
package com.valravia.xzkit.widgets.layout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valravia.xzkit.R
import com.lantelor.base.log.XZLog

/**
 * 自动为四角添加圆角的FrameLayout
 * <p>
 * hint:
 * 1、由于使用clipPath的方式切割圆角版面，且不支持view硬件加速，请不要在版面中使用动画以免导致卡顿
 * 2、添加圆角导致外层无法显示阴影效果，如需添加阴影可将该控件放在一个含阴影的view中
 */
class XZRoundFrameLayout : FrameLayout {
    private var cornerRadius = 0

    constructor(context: Context) : super(context) {
        // A ViewGroup left as willNotDraw may have draw() skipped, and the clip would then never
        // be applied.
        setWillNotDraw(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWillNotDraw(false)
        init(attrs)
    }

    @SuppressLint("Recycle")
    private fun init(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.XZRoundFrameLayout
        )
        // Read as a pixel offset, so a fractional dimension is truncated.
        cornerRadius = array.getDimensionPixelOffset(
            R.styleable.XZRoundFrameLayout_cornerRadius,
            resources.getDimensionPixelOffset(R.dimen.xzk_frame_layout_corner_radius)
        )
        array.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setWillNotDraw(false)
        init(attrs)
    }

    override fun draw(canvas: Canvas) {
        XZLog.d("RoundCornerFrameLayout") { "override method draw() is called" }
        val path = Path()
        // Example: a 200x100 view with radius 16 clips to the rect (0,0)-(200,100) with 16px arcs
        // at each corner; radius 0 gives a plain rectangle.
        path.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
        // Clipping before super.draw() keeps the background, content and children all inside the
        // rounded shape.
        canvas.clipPath(path)
        super.draw(canvas)
    }

    companion object {
        const val TAG = "RoundCornerFrameLayout"
    }
}

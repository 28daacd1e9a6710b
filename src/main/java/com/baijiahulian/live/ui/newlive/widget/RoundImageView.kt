/*
 * Clips an image view to a rounded rectangle before the image is drawn. Corner radii are read once
 * from XML attributes when the view is built. On each draw, a path of straight edges and quadratic
 * corner curves is built and the canvas is clipped to it. The superclass then draws the image
 * inside that clip. A nonzero uniform radius replaces the four per-corner radii.
 */
package com.baijiahulian.live.ui.newlive.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.baijiahulian.live.ui.R

/**
 * Only the two-argument constructor exists, so a non-null attribute set is required.
 */
class RoundImageView @JvmOverloads constructor(context: Context, attr: AttributeSet) : AppCompatImageView(context, attr) {
    private val defaultRadius = 0
    private var imageViewHeight: Int = 0
    private var imageViewWidth: Int = 0

    /**
     * When nonzero, onDraw uses this value for all four corners and ignores the per-corner fields.
     */
    private var radius: Int = 0
    private var topLeftRadius: Int = 0
    private var topRightRadius: Int = 0
    private var bottomLeftRadius: Int = 0
    private var bottomRightRadius: Int = 0

    private val path: Path = Path()

    init {
        val typeArray = context.obtainStyledAttributes(attr, R.styleable.RoundImageView)

        // A missing attribute yields 0, and dimensions are truncated to whole pixels.
        radius = typeArray.getDimensionPixelOffset(R.styleable.RoundImageView_radius, defaultRadius)
        topLeftRadius = typeArray.getDimensionPixelOffset(R.styleable.RoundImageView_top_left_radius, defaultRadius)
        topRightRadius = typeArray.getDimensionPixelOffset(R.styleable.RoundImageView_top_right_radius, defaultRadius)
        bottomLeftRadius = typeArray.getDimensionPixelOffset(R.styleable.RoundImageView_bottom_left_radius, defaultRadius)
        bottomRightRadius = typeArray.getDimensionPixelOffset(R.styleable.RoundImageView_bottom_right_radius, defaultRadius)

        // The typed array is recycled only after every attribute has been read from it.
        typeArray.recycle()
    }

    private fun drawRound(canvas: Canvas?, topLeftRadius: Int, topRightRadius: Int,
                          bottomLeftRadius: Int, bottomRightRadius: Int) {
        // Horizontal space the corners need is the larger left radius plus the larger right
        // radius, for example top-left 20, bottom-left 10, top-right 5, bottom-right 15 gives 20 +
        // 15 = 35, so a view narrower than 35 px is drawn unclipped.
        val xMax = topLeftRadius.coerceAtLeast(bottomLeftRadius) + topRightRadius.coerceAtLeast(bottomRightRadius)
        val yMax = topLeftRadius.coerceAtLeast(topRightRadius) + bottomLeftRadius.coerceAtLeast(bottomRightRadius)
        //宽度或高度小于圆角和的时候，不处理
        if (width < xMax || height < yMax) {
            return
        }
        // The path is a reused field, so without a reset each frame's outline would be appended to
        // the previous one.
        path.reset()
        path.moveTo(topLeftRadius.toFloat(), 0F) //左上角
        path.lineTo((width - topRightRadius).toFloat(), 0F) //右上角

        // The control point sits on the corner itself, so each corner is a quadratic curve rather
        // than a circular arc.
        path.quadTo(width.toFloat(), 0F, width.toFloat(), topRightRadius.toFloat()) //右上角圆角

        path.lineTo(width.toFloat(), (height - bottomRightRadius).toFloat()) //右下角

        path.quadTo(width.toFloat(), height.toFloat(), (width - bottomRightRadius).toFloat(), height.toFloat()) //右下角圆角

        path.lineTo(bottomLeftRadius.toFloat(), height.toFloat()) //左下角

        path.quadTo(0F, height.toFloat(), 0F, (height - bottomLeftRadius).toFloat()) //左下角圆角

        path.lineTo(0F, topLeftRadius.toFloat())

        path.quadTo(0F, 0F, topLeftRadius.toFloat(), 0F) //左上角圆角

        // Throws if the canvas is null; the filter anti-aliases the clipped edge and smooths
        // scaled bitmaps.
        canvas!!.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Nothing in this method restores the canvas, so the clip still applies when super.onDraw
        // draws the image.
        canvas.clipPath(path)
    }

    override fun onDraw(canvas: Canvas?) {
        if (radius == 0) {
            drawRound(canvas, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)
        } else {
            drawRound(canvas, radius, radius, radius, radius)
        }
        // Must run after drawRound so the image pixels outside the path are discarded.
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        imageViewHeight = height
        imageViewWidth = width
    }
}

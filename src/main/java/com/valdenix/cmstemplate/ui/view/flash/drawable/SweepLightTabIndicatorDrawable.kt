/*
 * Draws a rounded fill and slides a light-sweep bitmap across it by a fraction set from outside.
 * The bitmap is decoded once at construction, scaled to 125 dp wide. Each draw works out the
 * bitmap's x offset from slidingFraction and direction, clips to the bounds, then paints the
 * rounded rect and the bitmap with one paint. Callers animate it by calling setSlidingFraction
 * again and again.
 */
package com.valdenix.cmstemplate.ui.view.flash.drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.ColorInt
import com.valdenix.cmstemplate.R
import com.callaria.superclass.base.extensions.getDp

/**
 * 带来回移动流光效果的下划线
 */
class SweepLightTabIndicatorDrawable(private val resources: Resources) : BitmapDrawable(resources) {

    // 背景的四个圆角半径
    private var radius: Float = getDp(16).toFloat()

    // 当前滚动比例
    private var slidingFraction: Float = -1f

    // 流光的渐变效果bitmap
    private val sweepLightResId = R.drawable.flash_learn_tab_sweep_light
    /**
     * This runs during construction, so sweepLightResId must be declared above it.
     */
    private val sweepLightBitmap = loadSweepLightBitmap(getDp(125))

    // 流动方向
    private var sweepDirection = SweepDirection.LEFT_TO_RIGHT

    private fun loadSweepLightBitmap(width: Int): Bitmap {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeResource(resources, sweepLightResId, options)
        options.inJustDecodeBounds = false
        // With inDensity set to the image's width and inTargetDensity to the wanted width,
        // decoding scales by their ratio: a 250 px image asked for at 375 px comes out 1.5 times
        // larger in both directions.
        options.inDensity = options.outWidth
        options.inTargetDensity = width
        return BitmapFactory.decodeResource(resources, sweepLightResId, options)
    }

    // 画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // The bitmap travels from just off the left edge to just past the right one. With a 375 px
        // bitmap and 300 px bounds the total is 675: left to right, fraction 0 gives -375, 0.5
        // gives -37.5 and 1 gives 300. The initial -1 gives -1050, which keeps the bitmap out of
        // view until a fraction is set.
        val totalSlideWidth = sweepLightBitmap.width + bounds.width()
        val sweepTranslateX = when (sweepDirection) {
            SweepDirection.LEFT_TO_RIGHT -> -sweepLightBitmap.width + slidingFraction * totalSlideWidth
            SweepDirection.RIGHT_TO_LEFT -> bounds.width() - slidingFraction * totalSlideWidth
        }

        val sc = canvas.save()

        // Clipping hides the parts of the bitmap outside the bounds, and restoring afterwards
        // keeps the clip from reaching later drawing.
        canvas.clipRect(bounds)
        canvas.drawRoundRect(RectF(bounds), radius, radius, paint)
        canvas.drawBitmap(sweepLightBitmap, sweepTranslateX + bounds.left, bounds.top.toFloat(), paint)

        canvas.restoreToCount(sc)
    }

    fun setColor(@ColorInt argb: Int) {
        paint.color = argb
        invalidateSelf()
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        invalidateSelf()
    }

    fun setSlidingFraction(fraction: Float) {
        slidingFraction = fraction
        invalidateSelf()
    }

    fun setSweepDirection(direction: SweepDirection) {
        // This does not invalidate, so the new direction appears on the next redraw, such as one
        // caused by setSlidingFraction.
        sweepDirection = direction
    }

    enum class SweepDirection {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT
    }

}

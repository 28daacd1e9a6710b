/*
 * Strokes a V-shaped mark made of two curves, scaled to the bounds on a 29 by 15 grid.
 * onBoundsChange rebuilds the cached path, and draw strokes it with a lazily built paint whose
 * alpha, colour filter and tint the overrides set.
 */
package com.valdenix.study2.ui.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.callaria.superclass.base.extensions.getDp

class WordLackDrawable : Drawable() {
    private val path = Path()
    private val paint by lazy {
        Paint().apply {
            color = Color.WHITE
            strokeWidth = getDp(2).toFloat()
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setTint(tintColor: Int) {
        super.setTint(tintColor)
        paint.color = tintColor
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        path.reset()
        // For a 58 by 30 rect, wk = hk = 2. The point of the V then sits at (26, 25) from the
        // top-left, and the arms start and end 2 below the top.
        val wk = bounds.width() / 29f
        val hk = bounds.height() / 15f

        val left = bounds.left.toFloat()
        val top = bounds.top.toFloat()

        path.moveTo(left + 0.5f * wk, top + 1f * hk)
        path.cubicTo(
            left + 4.833f * wk, top + 2.833f * hk,
            left + 11f * wk, top + 6.5f * hk,
            left + 13f * wk, top + 12.5f * hk
        )
        // Starts where the first curve ended, so the two halves meet at one sharp point.
        path.cubicTo(
            left + 14.5f * wk, top + 8f * hk,
            left + 18.5f * wk, top + 2.5f * hk,
            left + 28.5f * wk, top + 1f * hk
        )
    }
}

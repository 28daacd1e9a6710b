/*
 * Strokes a single open, roughly oval loop that stretches with the bounds, using the stroke width
 * from getDp(1.5f). onBoundsChange rebuilds the cached path from points on a 39 by 21 grid, and
 * draw only strokes it, so the empty path draws nothing before bounds are set. Alpha, colour
 * filter and tint change the shared paint.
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

class WordDeleteDrawable() : Drawable() {

    private val path = Path()
    private val paint by lazy {
        Paint().apply {
            color = Color.WHITE
            strokeWidth = getDp(1.5f).toFloat()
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
        // Drops the old loop so that resizing replaces it instead of adding to it.
        path.reset()
        // A 39 by 21 rect gives wk = hk = 1 and draws the grid points as written. Halving the
        // width halves every x offset.
        val wk = bounds.width() / 39f
        val hk = bounds.height() / 21f

        val left = bounds.left.toFloat()
        val top = bounds.top.toFloat()

        path.moveTo(left + 26.022f * wk, top + 19.522f * hk)
        path.cubicTo(
            left + 18.167f * wk, top + 20.378f * hk,
            left + 2.171f * wk, top + 20.940f * hk,
            left + 1.077f * wk, top + 13.297f * hk
        )
        path.cubicTo(
            left + 0.069f * wk, top + 6.255f * hk,
            left + 9.058f * wk, top + 1.901f * hk,
            left + 19.534f * wk, top + 1.120f * hk
        )
        path.cubicTo(
            left + 31.013f * wk, top + 0.264f * hk,
            left + 38f * wk, top + 4.082f * hk,
            left + 38f * wk, top + 10.107f * hk
        )
        // The last curve ends just above and to the left of the start, which leaves a small gap.
        path.cubicTo(
            left + 38f * wk, top + 16.099f * hk,
            left + 30.514f * wk, top + 17.382f * hk,
            left + 25.392f * wk, top + 17.382f * hk
        )
    }
}

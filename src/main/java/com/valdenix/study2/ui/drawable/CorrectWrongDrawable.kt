/*
 * Strokes one open, roughly oval loop stretched to fill the drawable's bounds. onBoundsChange
 * rebuilds the cached path from fixed points on a 39 by 21 grid, and draw only strokes that path,
 * so nothing shows until bounds are set. Alpha, colour filter and tint all change the one shared
 * paint.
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

class CorrectWrongDrawable : Drawable() {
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
        // Without the reset, each bounds change would add another loop to the path.
        path.reset()
        // Maps the 39 by 21 grid onto the bounds. A 78 by 42 rect gives wk = hk = 2, which puts
        // the start point at (52.044, 39.044) past the top-left corner.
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
        // The path ends at (25.392, 17.382), just short of the start, so the loop stays open.
        path.cubicTo(
            left + 38f * wk, top + 16.099f * hk,
            left + 30.514f * wk, top + 17.382f * hk,
            left + 25.392f * wk, top + 17.382f * hk
        )
    }
}

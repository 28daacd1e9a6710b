/*
 * Strokes an oval outline that fills the bounds minus a small inset, rebuilding the path whenever
 * the bounds change. draw just strokes the cached path with the lazily made paint.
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

class WordWrongDrawable : Drawable() {
    private val path = Path()
    private val paint by lazy {
        Paint().apply {
            color = Color.WHITE
            strokeWidth = getDp(2f).toFloat()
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
        // The reset is needed because addOval appends to the path, and old ovals would otherwise
        // stay.
        path.reset()
        // Insets by getDp(1) at the left and right and by getDp(1.5f) at the top and bottom. The
        // stroke, centred on the oval line, then sits inside the bounds rather than on the very
        // edge.
        path.addOval(
            bounds.left.toFloat() + getDp(1),
            bounds.top.toFloat() + getDp(1.5f),
            (bounds.right - getDp(1)).toFloat(),
            (bounds.bottom - getDp(1.5f)).toFloat(),
            Path.Direction.CW
        )
    }
}

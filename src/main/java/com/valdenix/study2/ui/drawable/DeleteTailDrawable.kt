/*
 * Strokes the outline of a small shape at fixed pixel offsets from the bounds' top-left corner: a
 * rounded body with one tail reaching up-right and another reaching down-left. onBoundsChange only
 * moves the path, so its size stays about 12 by 14.4 whatever the bounds are, and any extra area
 * stays empty. draw strokes the cached path with the lazily created paint, which alpha, colour
 * filter and tint all modify.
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

class DeleteTailDrawable : Drawable() {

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
        // Clears the outline built for the previous bounds, so moving the drawable does not leave
        // a second copy behind.
        path.reset()
        val left = bounds.left.toFloat()
        val top = bounds.top.toFloat()

        // Coordinates are not scaled. For bounds starting at (100, 50), this point is (105.744,
        // 59.369).
        path.moveTo(left + 5.744f, top + 9.369f)
        path.cubicTo(left + 5.865f, top + 9.858f, left + 6.109f, top + 10.309f, left + 6.507f, top + 10.695f)
        path.cubicTo(left + 7.266f, top + 11.434f, left + 8.079f, top + 11.793f, left + 8.88f, top + 11.753f)
        path.cubicTo(left + 9.677f, top + 11.713f, left + 10.313f, top + 11.284f, left + 10.730f, top + 10.749f)
        path.cubicTo(left + 11.144f, top + 10.219f, left + 11.384f, top + 9.540f, left + 11.381f, top + 8.877f)
        path.cubicTo(left + 11.378f, top + 8.205f, left + 11.117f, top + 7.486f, left + 10.449f, top + 7.036f)
        path.cubicTo(left + 9.580f, top + 6.449f, left + 8.634f, top + 6.361f, left + 7.700f, top + 6.585f)
        path.cubicTo(left + 7.720f, top + 6.545f, left + 7.741f, top + 6.504f, left + 7.762f, top + 6.462f)
        path.cubicTo(left + 8.552f, top + 4.930f, left + 10.049f, top + 3.206f, left + 11.979f, top + 1.758f)
        // This lineTo and the later one form the flat ends of the two tails, each about 1.5 units
        // across.
        path.lineTo(left + 11.079f, top + 0.558f)
        path.cubicTo(left + 9.010f, top + 2.109f, left + 7.345f, top + 3.999f, left + 6.429f, top + 5.774f)
        path.cubicTo(left + 6.148f, top + 6.319f, left + 5.922f, top + 6.889f, left + 5.787f, top + 7.455f)
        path.cubicTo(left + 5.545f, top + 7.613f, left + 5.308f, top + 7.787f, left + 5.080f, top + 7.970f)
        path.cubicTo(left + 3.399f, top + 9.316f, left + 1.811f, top + 11.436f, left + 0.694f, top + 13.692f)
        path.lineTo(left + 2.039f, top + 14.358f)
        // Returns exactly to the starting point, which closes the outline without a close() call.
        path.cubicTo(left + 3.019f, top + 12.377f, left + 4.367f, top + 10.558f, left + 5.744f, top + 9.369f)
    }
}

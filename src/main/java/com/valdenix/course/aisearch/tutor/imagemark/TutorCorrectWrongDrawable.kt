/*
 * Strokes one open curve made of four cubic Bézier segments. The curve is defined in a 39 by 21
 * design grid and stretched to the drawable's bounds. onBoundsChange rebuilds the shared path, and
 * draw only replays it, so nothing is drawn until bounds have been set. Alpha, color filter and
 * tint all act on the single paint.
 */
package com.valdenix.course.aisearch.tutor.imagemark

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.callaria.superclass.base.extensions.dp

class TutorCorrectWrongDrawable : Drawable() {


    /**
     * A white, 2dp, anti-aliased stroke with no fill. Its color changes only through setTint.
     */
    private val paint by lazy {
        Paint().apply {
            color = Color.WHITE
            strokeWidth = 2.dp.toFloat()
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }

    private val path = Path()

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The reset is needed because without it each bounds change would append a second copy of
        // the curve to the old one.
        path.reset()
        val leftF = bounds.left.toFloat()
        val topF = bounds.top.toFloat()
        // Width and height scale separately, so the curve is stretched when the aspect ratio
        // differs from 39:21. For bounds 78 by 42 at (10,20), the unit is 2 and the first point is
        // (62.044, 59.044).
        val widthUnit = bounds.width() / 39f
        val heightUnit = bounds.height() / 21f
        // M26.022 19.522
        path.moveTo(26.022f * widthUnit + leftF, 19.522f * heightUnit + topF)
        // C18.167 20.378, 2.171 20.940, 1.077 13.297
        path.cubicTo(
            18.167f * widthUnit + leftF,
            20.378f * heightUnit + topF,
            2.171f * widthUnit + leftF,
            20.94f * heightUnit + topF,
            1.077f * widthUnit + leftF,
            13.297f * heightUnit + topF
        )
        // C0.069 6.255 9.058 1.901 19.534 1.12
        path.cubicTo(
            0.069f * widthUnit + leftF,
            6.255f * heightUnit + topF,
            9.058f * widthUnit + leftF,
            1.901f * heightUnit + topF,
            19.534f * widthUnit + leftF,
            1.12f * heightUnit + topF
        )
        // C31.013 0.264 38.0  4.082 38.0  10.107
        path.cubicTo(
            31.013f * widthUnit + leftF,
            0.264f * heightUnit + topF,
            38.0f * widthUnit + leftF,
            4.082f * heightUnit + topF,
            38.0f * widthUnit + leftF,
            10.107f * heightUnit + topF
        )
        // C38.0 16.099 30.514 17.382 25.392 17.382
        path.cubicTo(
            38.0f * widthUnit + leftF,
            16.099f * heightUnit + topF,
            30.514f * widthUnit + leftF,
            17.382f * heightUnit + topF,
            25.392f * widthUnit + leftF,
            17.382f * heightUnit + topF
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setTint(tintColor: Int) {
        super.setTint(tintColor)
        // Setting the color also replaces the paint's alpha, so a tint applied after setAlpha
        // discards that alpha.
        paint.color = tintColor
    }
}

/*
 * Draws a short text label centred over a background drawable loaded from resources. isSelected
 * picks the text colour and tints the background from the four colour fields. setStyleColor and
 * setTint set these colours directly. draw paints the background first and the text on top of it,
 * and onBoundsChange keeps the background's bounds equal to this drawable's.
 */
package com.valdenix.study2.ui.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.valdenix.study2.R
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.getCompatDrawable
import com.callaria.superclass.base.extensions.getSp
import kotlin.math.abs

class NumSignDrawable(context: Context) : Drawable() {

    private val paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            textSize = getSp(12)
            color = Color.WHITE
        }
    }
    var normalBgColor = context.getCompatColor(R.color.half_transparent)
    var normalTextColor = Color.WHITE
    var selectedBgColor = context.getCompatColor(R.color.half_transparent)
    var selectedTextColor = Color.WHITE

    /**
     * May be null. Every use is null-safe, so a missing resource leaves only the text.
     */
    private val renderDrawable: Drawable? = context.getCompatDrawable(R.drawable.study2_correct_num_sigin_render)
    var text = "1"
        set(value) {
            field = value
            invalidateSelf()
        }

    /**
     * The four colour fields are read only here, so changing them has no effect until isSelected
     * is assigned again.
     */
    var isSelected = false
        set(value) {
            field = value
            paint.color = if (value) selectedTextColor else normalTextColor
            renderDrawable?.setTint(if (value) selectedBgColor else normalBgColor)
        }

    fun setStyleColor(textColor: Int, bgColor: Int) {
        paint.color = textColor
        renderDrawable?.setTint(bgColor)
    }

    override fun draw(canvas: Canvas) {
        renderDrawable?.draw(canvas)

        val textWidth: Float = paint.measureText(text)
        // Ascent is negative, so an ascent of -11 and a descent of 3 give 8, and the baseline goes
        // 4 below centre. For width, a text 7 wide with centerX at 20 starts at 16.5.
        val textHeight: Float = abs(paint.ascent() + paint.descent())
        canvas.drawText(text, bounds.centerX() - textWidth / 2, bounds.centerY() + textHeight / 2, paint)
    }

    /**
     * Alpha and the colour filter reach only the text paint, not the background.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.OPAQUE", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setTint(tintColor: Int) {
        super.setTint(tintColor)
        paint.color = tintColor
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        renderDrawable?.bounds = bounds
    }
}

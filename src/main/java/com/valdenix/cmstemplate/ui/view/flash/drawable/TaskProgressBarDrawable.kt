/*
 * Draws a horizontal progress bar with round ends: a track in the background color across the full
 * bounds, then a fill from the left edge whose width is progress out of 100. Both shapes use one
 * paint, whose color is switched before each one is drawn.
 */
package com.valdenix.cmstemplate.ui.view.flash.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.valdenix.cmstemplate.R

class TaskProgressBarDrawable(val context: Context) : Drawable() {

    private var progress = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val backgroundColor = ContextCompat.getColor(context, R.color.progress_bar_bg_1A525461)

    private val gradientStartColor = ContextCompat.getColor(context, R.color.colorCB97FF)

    private val fillColor = ContextCompat.getColor(context, R.color.color5483FF)

    init {
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun draw(canvas: Canvas) {
        val progressBarWidth = bounds.width().toFloat()
        // progress is a percentage of the bounds width: with bounds 200 px wide, progress 30 gives
        // a 60 px fill. The value is used as given, so 150 draws past the right edge.
        val progressWidth = progressBarWidth * progress / 100f
        // A corner radius of half the height makes both ends of the track semicircles.
        val rx = bounds.height().toFloat() / 2

        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(
            bounds.left.toFloat(), bounds.top.toFloat(),
            bounds.right.toFloat(), bounds.bottom.toFloat(),
            rx, rx, paint
        )

        paint.color = fillColor

        canvas.drawRoundRect(
            bounds.left.toFloat(), bounds.top.toFloat(),
            bounds.left + progressWidth, bounds.bottom.toFloat(),
            rx, rx, paint
        )

        paint.shader = null
    }

    override fun getAlpha(): Int {
        return paint.alpha
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return when (paint.alpha) {
            0 -> PixelFormat.TRANSPARENT
            255 -> PixelFormat.OPAQUE
            else -> PixelFormat.TRANSLUCENT
        }
    }

    fun setProgress(progress: Int) {
        // This does not invalidate, so the new value shows only at the next draw caused elsewhere.
        this.progress = progress
    }

}

/*
 * Draws a pill-shaped horizontal progress bar: a full-width rounded background, with a rounded
 * progress bar on top whose width is the view width times percentage. Each colour setter and the
 * percentage setter calls invalidate, so callers only assign values and the view redraws itself.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class LiveCoursePlayerStartProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paintBackground: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.darker_gray)
    }

    private val paintProgress: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.holo_blue_light)
    }

    var bgColor: Int
        get() = paintBackground.color
        set(value) {
            paintBackground.color = value
            invalidate()
        }

    var progressColor: Int
        get() = paintProgress.color
        set(value) {
            paintProgress.color = value
            invalidate()
        }

    var percentage: Float = 0f
        set(value) {
            // Out-of-range input is clamped, so 1.4 becomes 1 and -0.2 becomes 0, and the bar
            // never exceeds the view width.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width
        val height = height
        // Using half the height as the corner radius makes both ends fully round.
        val radius = height / 2f
        // For example, a 300px-wide view at 0.25 gives a 75px progress bar.
        val progress = width * percentage

        // 绘制背景圆角矩形
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            radius, radius, paintBackground
        )

        // 绘制进度圆角矩形
        if (progress > 0) {
            // Drawn only when progress is positive, so a percentage of 0 shows the background
            // alone.
            canvas.drawRoundRect(
                0f, 0f, progress, height.toFloat(),
                radius, radius, paintProgress
            )
        }
    }
}

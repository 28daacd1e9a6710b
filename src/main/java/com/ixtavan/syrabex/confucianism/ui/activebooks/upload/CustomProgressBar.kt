/*
 * Draws a pill-shaped progress bar: a full-width rounded background, with a rounded fill on top
 * whose width is the clamped fraction in percentage. The setters for the fraction and for both
 * colors call invalidate, so onDraw repaints with the new state.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.upload

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class CustomProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var percentage: Float = 0f
        set(value) {
            // Clamping keeps the fill inside the bar, e.g. 1.3 becomes 1 and -0.2 becomes 0.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    private val paintBackground: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.darker_gray) // 灰色背景
    }

    private val paintProgress: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.holo_blue_light) // 蓝色进度
    }

    var bgColor
        get() = paintBackground.color
        set(value) {
            paintBackground.color = value
            invalidate()
        }

    var progressColor
        get() = paintProgress.color
        set(value) {
            paintProgress.color = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 计算背景和进度条的宽度
        val maxWidth = width.toFloat()
        // The fill scales with view width, e.g. 200 px wide at 0.25 gives 50 px.
        val progressWidth = maxWidth * percentage

        // 绘制背景
        val cornerRadius = height / 2f
        canvas.drawRoundRect(0f, 0f, maxWidth, height.toFloat(), cornerRadius, cornerRadius, paintBackground)

        // 绘制进度条
        if (progressWidth > 0f) {
            canvas.drawRoundRect(0f, 0f, progressWidth, height.toFloat(), cornerRadius, cornerRadius, paintProgress)
        }
    }
}

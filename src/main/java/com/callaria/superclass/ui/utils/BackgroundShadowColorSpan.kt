/*
 * Paints a rounded rectangle in one color behind each line of text, as wide as that line's text
 * rather than the full layout width. drawBackground measures the line with newline characters
 * removed, so a trailing line break adds no width.
 */
package com.callaria.superclass.ui.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineBackgroundSpan

class BackgroundShadowColorSpan(backgroundColor: Int, private val radius: Float) : LineBackgroundSpan {
    private val paint: Paint
    private val rect = RectF()

    init {
        paint = Paint()
        paint.color = backgroundColor
        paint.isAntiAlias = true
    }

    override fun drawBackground(
        canvas: Canvas, textPaint: Paint, left: Int, right: Int, top: Int, baseline: Int,
        bottom: Int, text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        val textCharSequence = text.subSequence(start, end)
        val stringBuilder = StringBuilder()
        textCharSequence.forEach {
            if (it != '\n') {
                stringBuilder.append(it)
            }
        }
        val textWidth = textPaint.measureText(stringBuilder.toString())
        // The width is clamped to the line's space: text measuring 300 in a line from left 10 to
        // right 210 becomes 200, so the rectangle ends at 210.
        val end = if (textWidth > right - left) right - left.toFloat() else textWidth
        rect[left.toFloat(), top.toFloat(), left + end] = bottom.toFloat()
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}

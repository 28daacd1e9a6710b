/*
 * Draws a run of text as a pill: a rounded rectangle in bgColor with the text in textColor on top,
 * padded by padding on the left and right and by verticalPadding above and below. getSize reserves
 * the width and draw paints into that slot, and both measure with the same paint, so the widths
 * agree.
 */
package com.valdenix.course.schoolinspector.inspectoragain.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class RoundedBackgroundSpan(
    private val bgColor: Int,
    private val textColor: Int,
    private val radius: Float,
    private val padding: Float,
    private val verticalPadding: Float
) : ReplacementSpan() {
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val textStr = text.subSequence(start, end).toString()
        val textWidth = paint.measureText(textStr)
        return (textWidth + padding * 2).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val textStr = text.subSequence(start, end).toString()
        val textWidth = paint.measureText(textStr)
        val fontMetrics = paint.fontMetrics
        val height = fontMetrics.descent - fontMetrics.ascent + verticalPadding * 2
        // Centers the box in the line: with top 0, bottom 40 and a box height of 30, rectTop is 5
        // and rectBottom is 35.
        val rectTop = top + (bottom - top - height) / 2
        val rectBottom = rectTop + height
        val rect = RectF(x, rectTop, x + textWidth + padding * 2, rectBottom)

        // 保存原始颜色
        val originalColor = paint.color

        // 绘制圆角矩形背景
        paint.color = bgColor
        canvas.drawRoundRect(rect, radius, radius, paint)

        // 绘制文字
        paint.color = textColor
        // ascent is negative, so subtracting it moves from the box's inner top down to the text
        // baseline.
        val textY = rectTop + verticalPadding - fontMetrics.ascent
        canvas.drawText(textStr, x + padding, textY, paint)

        // 恢复原始颜色
        paint.color = originalColor
    }
}

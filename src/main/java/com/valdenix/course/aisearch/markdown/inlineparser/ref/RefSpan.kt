/*
 * Draws a reference number as a grey inline badge in place of its characters. getSize reserves the
 * badge width plus margins and sets the line metrics to the badge height. draw paints a circle for
 * one digit or a rounded pill for longer numbers, then centres the digits on it.
 */
package com.valdenix.course.aisearch.markdown.inlineparser.ref

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.style.ReplacementSpan
import com.callaria.superclass.base.extensions.dp

class RefSpan(
    private val refNumber: String,
    private val baseSize: Float = 16.dp.toFloat(),
    private val horizontalMargin: Float = 2.dp.toFloat(),
    private val textPadding: Float = 4.dp.toFloat(),
) : ReplacementSpan() {

    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#919296")
        textSize = baseSize * 0.75f
        textAlign = Paint.Align.CENTER
    }

    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#F3F4F6")
        style = Paint.Style.FILL
    }

    /**
     * A single digit uses a box of baseSize so that the circle fits. Longer numbers use the
     * measured text plus padding, so "12" measuring 14px with 4px padding gives 22px.
     */
    private val backgroundWidth by lazy {
        if (refNumber.length > 1) {
            textWidth + 2 * textPadding
        } else {
            baseSize
        }
    }

    private val textWidth by lazy {
        textPaint.measureText(refNumber)
    }

    private val dotSize = baseSize

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val dotCenterX = x + horizontalMargin + backgroundWidth / 2
        val fontMetrics = paint.fontMetrics
        // Ascent is negative, so adding half of ascent plus descent to the baseline moves the
        // centre up to the middle of the surrounding glyphs.
        val dotCenterY = y + (fontMetrics.ascent + fontMetrics.descent) / 2

        // 绘制浅灰色背景：多位数为圆角矩形，单个数字为圆形
        if (refNumber.length > 1) {
            canvas.drawRoundRect(
                x + horizontalMargin,
                dotCenterY - dotSize / 2,
                x + horizontalMargin + backgroundWidth,
                dotCenterY + dotSize / 2,
                dotSize / 2,
                dotSize / 2,
                backgroundPaint
            )
        } else {
            canvas.drawCircle(dotCenterX, dotCenterY, dotSize / 2, backgroundPaint)
        }

        // Offsetting by textPaint's own metrics puts the digits' visual middle, not their
        // baseline, on the badge centre.
        val textCenterY = dotCenterY - (textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent) / 2
        canvas.drawText(refNumber, dotCenterX, textCenterY, textPaint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        fm?.let {
            // Keeps the midpoint of the incoming metrics and sets a half badge height on each
            // side. For example, ascent -30, descent 10 and dotSize 42 give ascent -31 and descent
            // 11.
            val center = it.ascent + (it.descent - it.ascent) / 2
            it.ascent = center - dotSize.toInt() / 2
            it.descent = center + dotSize.toInt() / 2

            it.top = it.ascent
            it.bottom = it.descent
        }
        return (backgroundWidth + 2 * horizontalMargin).toInt()

    }
}

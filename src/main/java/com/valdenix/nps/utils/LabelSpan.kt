/*
 * LabelSpan is a ReplacementSpan that draws its text range as a label. getSize reserves the text's
 * measured width plus a right margin in px. draw fills a background from the span's top to its
 * bottom, then draws the text centered over that width. Sizes are converted from sp/dp using the
 * context's display metrics.
 */
package com.valdenix.nps.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.style.ReplacementSpan
import android.util.TypedValue

/**
 * 标签 Span
 */
class LabelSpan(
    private val context: Context,
    private val backgroundColor: Int = 0,
    private val foregroundColor: Int,
    textSize: Float
) : ReplacementSpan() {

    /**
     * Converted from sp, so it follows the user's font scale; for example, 12sp at scaledDensity 3
     * gives 36px.
     */
    private val textSizePx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        textSize,
        context.resources.displayMetrics
    )

    /**
     * Defaults to a 2dp gap after the label and can be replaced by setRightMarginDpValue.
     */
    private var rightMarginPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2f,
        context.resources.displayMetrics
    )
    /**
     * Added to the background width in draw but not to getSize; nothing in this class changes it
     * from 0.
     */
    private var horizontalPadding = 0f
    private val backgroundRect = RectF()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // The background covers only the measured ink width, so the right margin reserved by
        // getSize stays unpainted.
        val textWidth = measureTextWidth(text.subSequence(start, end).toString())

        // 绘制背景
        backgroundRect.set(x, top.toFloat(), x + textWidth + horizontalPadding, bottom.toFloat())
        paint.color = backgroundColor
        canvas.drawRect(backgroundRect, paint)

        // 绘制文本
        val fontMetrics = paint.fontMetrics
        paint.color = foregroundColor
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = textSizePx
        val content = text.toString().substring(start, end)
        // With Align.CENTER, x + textWidth / 2 centers the text over the background. The baseline
        // is lowered by half the descent.
        canvas.drawText(content, x + textWidth / 2, y + fontMetrics.descent * 0.5f, paint)
    }

    /**
     * fm is left untouched, so the line height is unchanged. For example, text bounds 40.6px plus
     * a 6px margin (2dp at density 3) gives 46 after truncation.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val textWidth = measureTextWidth(text?.subSequence(start, end).toString())
        return (textWidth + rightMarginPx).toInt()
    }

    /**
     * A fresh Paint with only textSizePx set is used, so the incoming paint's typeface is ignored.
     * getTextBounds returns ink bounds, which can be narrower than the advance width.
     */
    private fun measureTextWidth(text: String): Float {
        val bounds = Rect()
        val paint = Paint()
        paint.textSize = textSizePx
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width().toFloat()
    }

    /**
     * Only affects widths computed by later getSize calls; spans already laid out keep their old
     * size until they are measured again.
     */
    fun setRightMarginDpValue(rightMarginDpValue: Int) {
        this.rightMarginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            rightMarginDpValue.toFloat(),
            context.resources.displayMetrics
        )
    }
}

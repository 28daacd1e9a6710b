/*
 * Draws a text range on a rounded background: getSize measures the range and stores the width, and
 * draw then fills that width before drawing the text.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.page

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class QReadPictureBooksContentPageBackgroundSpan @JvmOverloads constructor(
    private val textColor: Int,
    private val bgColor: Int,
    private var radius: Int = 0,
) : ReplacementSpan() {
    /**
     * Width from the latest getSize call, which draw reuses; it stays zero until getSize runs.
     */
    private var size = 0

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
        paint.color = bgColor
        paint.isAntiAlias = true
        // The background runs from ascent to descent around the baseline, not from the line's top
        // to its bottom.
        val rectF = RectF(x, y + paint.ascent(), x + size, y + paint.descent())
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
        paint.color = this.textColor
        canvas.drawText(text, start, end, x + radius, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Adds radius of padding on each side, so 40px of text with radius 6 gives 52, and draw
        // starts the text at x + radius.
        size = paint.measureText(text, start, end).toInt() + radius * 2
        return size
    }
}

/*
 * Draws a colored line under each text line the span covers, at the baseline plus the paint's
 * descent. It borrows the shared Paint and restores its color and stroke width afterward, so text
 * drawn later is not affected.
 */
package com.valdenix.course.aisearch.card.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.style.LineBackgroundSpan

class CustomUnderlineSpan(
    private val underlineColor: Int = Color.RED, private val underlineHeight: Float = 2f
) : LineBackgroundSpan {

    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {
        val originalColor = paint.color
        val originalStrokeWidth = paint.strokeWidth

        // The width is measured for this line's start..end with the current paint, so the line
        // starts at left and covers only that text rather than running to right.
        val spanWidth = paint.measureText(text.subSequence(start, end).toString())

        paint.color = underlineColor
        paint.strokeWidth = underlineHeight

        val baselineY = baseline + paint.descent()
        canvas.drawLine(left.toFloat(), baselineY, left + spanWidth, baselineY, paint)

        paint.color = originalColor
        paint.strokeWidth = originalStrokeWidth
    }
}

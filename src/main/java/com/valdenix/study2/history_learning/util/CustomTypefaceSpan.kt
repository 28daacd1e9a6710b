package com.valdenix.study2.history_learning.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Metric-affecting, so the typeface is applied both when measuring and when drawing. Measured
 * widths then match the drawn glyphs.
 */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    private fun applyTypeface(paint: Paint) {
        paint.typeface = typeface
    }

    /** Applies the typeface to the paint used to draw the text  */
    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds)
    }

    /** update the text's font information  */
    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }
}

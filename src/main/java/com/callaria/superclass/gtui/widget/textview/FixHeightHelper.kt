package com.callaria.superclass.gtui.widget.textview

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView

/**
 * Gives every line of a TextView's text one fixed height (the design's line height, in px) through
 * a FixHeightLineSpaceSpan.
 */
class FixHeightHelper(private val textView: TextView) {

    /** The line height set last; 0 until one is set, and values <= 0 are ignored. */
    private var sketchLineHeight: Int = 0

    fun setSketchLineHeight(lineHeight: Int) {
        if (lineHeight > 0) {
            sketchLineHeight = lineHeight
        }
    }

    /**
     * Sets text on the view, spanned with the sketch line height. Empty text, or no line height
     * yet, is set as it is.
     */
    fun setFixHeightText(text: String) {
        if (text.isEmpty() || sketchLineHeight <= 0) {
            textView.text = text
            return
        }
        val ssb = SpannableStringBuilder(text)
        setSpan(ssb, text, sketchLineHeight)
        textView.text = ssb
    }

    /**
     * Spans the first text.length characters of ssb with lineHeight, or with the sketch line height
     * when lineHeight has no value. Without any height ssb is left as it is.
     */
    fun setSpan(ssb: SpannableStringBuilder, text: CharSequence, lineHeight: Int) {
        val height = if (lineHeight > 0) lineHeight else sketchLineHeight
        if (height <= 0) return
        ssb.setSpan(
            FixHeightLineSpaceSpan(height),
            0,
            minOf(text.length, ssb.length),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

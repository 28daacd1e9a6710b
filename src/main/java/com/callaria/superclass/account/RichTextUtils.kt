/*
 * Builds styled text for TextViews. getSpanBuilder makes the first occurrence of each RichChild
 * string clickable and colored, without underline. setMultipleColorText fills a map of substring
 * to color through a builder lambda and hands it to applyColorSpans, which colors the matches and
 * sets the result on the view. Matching in both is a plain case-sensitive indexOf on the full
 * text.
 */
package com.callaria.superclass.account

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

object RichTextUtils {

    class RichChild(var str: String, @ColorInt var color: Int, var onClickFun: () -> Unit)

    /**
     * Returns the index just past the first match, or -1 when absent; e.g. "ab" in "xxab" gives 2
     * + 2 = 4.
     */
    private fun findEndIndex(parentString: String, childString: String): Int {
        var index = parentString.indexOf(childString)
        if (index >= 0) {
            index += childString.length
        }
        return index
    }

    private fun findStartIndex(parentString: String, childString: String): Int {
        return parentString.indexOf(childString)
    }

    @JvmStatic
    fun getSpanBuilder(parentString: String, vararg richChilds: RichChild) =
        SpannableStringBuilder().apply {
            append(parentString)
            for (richChild in richChilds) {
                val start = findStartIndex(parentString, richChild.str)
                val end = findEndIndex(parentString, richChild.str)
                // Strings that are not found are skipped; a string that occurs more than once gets
                // a span only on its first occurrence.
                if (start >= 0 && end >= 0) {
                    this.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            richChild.onClickFun()
                        }

                        override fun updateDrawState(drawState: TextPaint) {
                            // Replaces the default link color and drops the underline.
                            drawState.color = richChild.color
                            drawState.isUnderlineText = false
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

    fun TextView.setMultipleColorText(
        fullText: String,
        matchAll: Boolean = true,
        builder: (MutableMap<String, Int>).() -> Unit
    ) {
        applyColorSpans(this, fullText, mutableMapOf<String, Int>().apply(builder), matchAll)
    }

    private fun applyColorSpans(
        textView: TextView?,
        fullText: String,
        colorTextMap: Map<String, Int>,
        matchAll: Boolean
    ) {
        // A null view is ignored and no spans are built.
        if (textView == null) return
        val spannableString = SpannableString(fullText)
        for (mutableEntry in colorTextMap) {
            val matchText = mutableEntry.key
            val matchTextColor = mutableEntry.value
            var index = fullText.indexOf(matchText)
            while (index >= 0) {
                spannableString.setSpan(
                    ForegroundColorSpan(matchTextColor),
                    index,
                    index + matchText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (!matchAll) break
                // Searching again from index + 1 allows overlapping matches, e.g. "aa" in "aaa"
                // colors 0..2 and 1..3.
                index = fullText.indexOf(matchText, index + 1)
            }
        }
        textView.text = spannableString
    }

}

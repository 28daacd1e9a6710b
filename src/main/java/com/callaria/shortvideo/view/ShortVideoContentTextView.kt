/*
 * Collapses long text to two lines ending in an ellipsis and a tappable " 展开" label that invokes
 * moreTextClick. onTextChanged clears layoutApplied, and the next onLayout runs ellipsizeLastLine,
 * which rebuilds the text and posts a relayout. Spanned text is cut by measured width through
 * findFittingIndex, and the ellipsis keeps the color of the first dropped character; plain text is
 * cut by character count instead. setSpanText skips text whose characters match the previous call.
 */
package com.callaria.shortvideo.view

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.callaria.shortvideo.R
import com.callaria.superclass.base.extensions.getCompatColor

class ShortVideoContentTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val expandText = " 展开"
    /**
     * Invoked by the click span on the expand label; the default does nothing.
     */
    var moreTextClick = {}
    /**
     * False until the current text has been checked in onLayout; onTextChanged resets it, so each
     * new text is ellipsized at most once.
     */
    private var layoutApplied = false
    private var lastSpanText: String = ""

    init {
        // Without this movement method the ClickableSpan on the expand label would not receive
        // taps.
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun ellipsizeLastLine() {
        val innerLayout = layout
        // Text of one or two lines is left as is; the cut always lands on line index 1, the second
        // line.
        if (innerLayout.lineCount <= 2) return

        val targetLineIndex = 1
        val lineEnd = innerLayout.getLineEnd(targetLineIndex)
        val lineStart = innerLayout.getLineStart(targetLineIndex)

        val originalText = text
        if (originalText is Spanned) {
            val spannable = SpannableString(originalText)
            val textPaint = paint
            val ellipsis = "..."
            val ellipsisWidth = textPaint.measureText(ellipsis + expandText)
            // Room left on the second line after reserving the measured width of "..." plus the
            // label.
            val availableWidth = innerLayout.getLineWidth(targetLineIndex) - ellipsisWidth

            // E.g. line starts at 10, each char 20px, availableWidth 50: the width first exceeds
            // 50 at index 13 (60px), so 12 comes back and characters 10 and 11 are kept.
            val fittingIndex = findFittingIndex(spannable, lineStart, lineEnd, availableWidth, textPaint)

            // 获取fittingIndex处字符的颜色
            val span = spannable.getSpans(fittingIndex, fittingIndex + 1, ForegroundColorSpan::class.java)
                .firstOrNull()

            val newSpannable = SpannableStringBuilder()
            // 添加直到fittingIndex的部分文本
            newSpannable.append(spannable, 0, fittingIndex)

            span?.let {
                // 使用该字符的颜色来设置省略号的颜色
                val color = it.foregroundColor
                val ellipsizeSpan = ForegroundColorSpan(color)
                val start = newSpannable.length
                newSpannable.append(ellipsis) // 省略号
                newSpannable.setSpan(ellipsizeSpan, start, newSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } ?: newSpannable.append(ellipsis)  // 没有特殊颜色Span时，直接添加省略号

            // 添加展开文本以及设置其颜色
            val expandTextColor = context.getCompatColor(R.color.color_66FFFFFF)
            val foregroundColorSpan = ForegroundColorSpan(expandTextColor)
            val expandTextStart = newSpannable.length
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 点击事件回调
                    moreTextClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Not calling super leaves out the default link color and underline, so the
                    // ForegroundColorSpan decides the label's color.
                    ds.isUnderlineText = false
                }
            }
            val linkStart = newSpannable.length

            newSpannable.append(expandText) // 展开文本
            newSpannable.setSpan(clickSpan, linkStart, newSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            newSpannable.setSpan(
                foregroundColorSpan,
                expandTextStart,
                newSpannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Assigning text fires onTextChanged, which clears layoutApplied; onLayout sets it
            // back to true only after this method returns, so the shortened text is not ellipsized
            // again.
            text = SpannedString(newSpannable)
        } else {
            val ellipsizedText = originalText.subSequence(0, lineEnd).toString()
            // Drops the last expandText.length + 1 characters (4 here) of the first two lines
            // without measuring their width.
            val trimmedText = ellipsizedText.substring(0, ellipsizedText.length - expandText.length - 1)
            text = "$trimmedText...$expandText"
        }

        // Posted so the relayout for the new text is requested after the current layout pass.
        post { requestRelayout() }
    }

    private fun requestRelayout() {
        requestLayout()
        invalidate()
    }

    // 返回从startPosition起宽度不超过targetWidth的最后位置
    private fun findFittingIndex(
        text: CharSequence,
        startPosition: Int,
        maxPosition: Int,
        targetWidth: Float,
        textPaint: TextPaint,
    ): Int {
        var i = startPosition
        while (i < maxPosition) {
            // Measures from startPosition up to i exclusive, so the loop stops at the first end
            // index whose prefix is too wide.
            if (textPaint.measureText(text, startPosition, i) > targetWidth) {
                break
            }
            i++
        }
        // If nothing overflows, maxPosition - 1 comes back.
        return i - 1
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Errors from ellipsizing, such as an out-of-range substring, are printed and skipped;
        // layoutApplied then stays false, so the next layout tries again.
        try {
            if (!layoutApplied) {
                ellipsizeLastLine()
                layoutApplied = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        layoutApplied = false
    }

    // 文本内容不变时不重复设置
    fun setSpanText(text: CharSequence) {
        // Compared as plain strings, so text differing only in its spans is ignored.
        if (lastSpanText == text.toString()) {
            return
        }
        lastSpanText = text.toString()
        // super.setText still fires onTextChanged, so the new text is ellipsized on the next
        // layout.
        super.setText(text)
    }
}

/*
 * Paints coloured marks behind chosen substrings of a TextView. Each registered highlight is
 * searched for in the current text, its matches are split along the laid-out lines, and each line
 * segment gets either a lower-half bar or one circle per character. Highlights are kept in a list
 * and painted in insertion order before the text itself, so later highlights cover earlier ones
 * and the glyphs are drawn on top.
 */
package com.callaria.superclass.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.callaria.superclass.base.logger.MyLogger

class HighlightTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Style codes for addHighlight; any other value still finds matches but draws nothing.
         */
        const val HIGHLIGHT_RECT = 0
        const val HIGHLIGHT_ROUND = 1
    }

    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val highlights = mutableListOf<HighlightInfo>()

    private data class HighlightInfo(
        val highlightText: String,
        val highlightColor: Int,
        val highlightStyle: Int,
        var matchAll: Boolean,
    )

    /**
     * 添加要高亮的文本
     * @param text 要高亮的文本
     * @param color 高亮颜色
     * @param style 高亮样式(矩形或圆形)
     * @param matchAll 是否匹配所有相同文本
     */
    fun addHighlight(
        text: String, color: Int, style: Int, matchAll: Boolean,
    ) {
        // Duplicates are kept and each one is drawn. invalidate makes onDraw repaint with the new
        // entry.
        highlights.add(HighlightInfo(text, color, style, matchAll))
        invalidate()
    }

    /**
     * 清除所有高亮设置
     */
    fun clearHighlights() {
        highlights.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val text = text.toString()
        val fontMetrics = paint.fontMetrics

        highlights.forEach { highlight ->
            // 空文本无法推进查找位置
            if (highlight.highlightText.isEmpty()) return@forEach
            var index = 0
            // The search is case-sensitive and resumes after each match, so matches never overlap.
            // In "ab cd ab", "ab" is found at 0 and then at 6, after which index reaches 8 and the
            // loop ends.
            while (index < text.length) {
                val matchIndex = text.indexOf(highlight.highlightText, index, false)
                if (matchIndex == -1) break

                index = matchIndex + highlight.highlightText.length

                // Before layout exists there are no positions to measure, so nothing is
                // highlighted for this entry.
                val layout = layout ?: break
                val startLine = layout.getLineForOffset(matchIndex)
                // index - 1 is the last character of the match, so a match that ends exactly at a
                // line end is not counted on the next line.
                val endLine = layout.getLineForOffset(index - 1)

                for (lineIndex in startLine..endLine) {
                    val lineStart = layout.getLineStart(lineIndex)
                    val lineEnd = layout.getLineEnd(lineIndex)

                    val highlightStart = maxOf(matchIndex, lineStart)
                    // A trailing newline is left out so the mark stops at the visible text. For a
                    // line "ab\n" starting at 0, lineEnd is 3 and the end is capped at 2.
                    val highlightEnd = minOf(index, if (text.getOrNull(lineEnd - 1) == '\n') lineEnd - 1 else lineEnd)
                    if (highlightStart <= highlightEnd) {
                        val startX = layout.getPrimaryHorizontal(highlightStart)
                        // At the line end there is no following character to measure, so the line
                        // width is used as the right edge.
                        val endX = if (highlightEnd == lineEnd) {
                            layout.getLineWidth(lineIndex)
                        } else {
                            layout.getPrimaryHorizontal(highlightEnd)
                        }

                        // 根据行高和文字大小，调整高亮的垂直范围
                        val lineTop = layout.getLineTop(lineIndex) + totalPaddingTop
                        val lineBottom = layout.getLineBottom(lineIndex) + totalPaddingTop
                        highlightPaint.color = highlight.highlightColor

                        val lineHeight = lineBottom - lineTop
                        MyLogger.d("lxp", "startX: $startX endX: $endX lineTop: $lineTop lineBottom: $lineBottom")
                        MyLogger.d("lxp","fontMetrics: ascent: ${fontMetrics.ascent} descent:${fontMetrics.descent} top: ${fontMetrics.top} bottom: ${fontMetrics.bottom}")
                        when (highlight.highlightStyle) {
                            HIGHLIGHT_RECT -> {
                                // The bar runs from 45% of the line height down to the line
                                // bottom, so it covers only the lower part of the line.
                                canvas.drawRect(
                                    startX + paddingLeft,
                                    lineTop + lineHeight * 0.45f,
                                    endX + paddingLeft,
                                    lineBottom.toFloat(),
                                    highlightPaint
                                )
                            }
                            HIGHLIGHT_ROUND -> {
                                var charIndex = highlightStart
                                while (charIndex < highlightEnd) {
                                    val charStartX = layout.getPrimaryHorizontal(charIndex)
                                    val charEndX = if (charIndex + 1 == lineEnd) {
                                        layout.getLineWidth(lineIndex)
                                    } else {
                                        layout.getPrimaryHorizontal(charIndex + 1)
                                    }

                                    val charWidth = charEndX - charStartX
                                    // The radius is 1.1 times half the character width, so each
                                    // circle is slightly wider than its glyph. It is centred on
                                    // the character and halfway between the line top and bottom.
                                    val circleRadius = charWidth * 1.1f / 2

                                    val centerY =
                                        (lineTop + lineBottom) / 2f

                                    canvas.drawCircle(
                                        charStartX + paddingLeft + (charWidth / 2),
                                        centerY,
                                        circleRadius,
                                        highlightPaint
                                    )

                                    charIndex++
                                }
                            }
                        }
                    }
                }

                // Without matchAll, only the first occurrence is marked.
                if (!highlight.matchAll) break
            }
        }

        // Called last so the text is drawn over the marks.
        super.onDraw(canvas)
    }
}

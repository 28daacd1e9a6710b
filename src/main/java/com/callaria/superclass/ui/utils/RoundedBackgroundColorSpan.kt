/*
 * Paints a rounded background behind the lines of a text layout and joins the lines into one
 * shape. Each drawBackground callback records that line's metrics in an ordered map, keyed by line
 * number. It then redraws every stored line from last to first. The first time a line is drawn,
 * its rect and width are computed from the width of the line above. Corner and join patches are
 * then filled over the rounded rect to square off or flare the edges where neighbouring lines
 * meet.
 */
package com.callaria.superclass.ui.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.style.LineBackgroundSpan
import com.callaria.superclass.base.logger.MyLogger
import java.util.TreeMap
import kotlin.math.absoluteValue

/**
 * Draws one continuous rounded background behind wrapped lines. Each line's rect is computed once
 * per draw pass, then redrawn on every later drawBackground call of that pass.
 */
class RoundedBackgroundColorSpan(
    backgroundColor: Int,
    private val padding: Float,
    private val radius: Float,
) : LineBackgroundSpan {

    /**
     * The same paint fills the rounded rects and every patch, so the pieces merge into one colour.
     */
    private val backgroundPaint = Paint().apply {
        color = backgroundColor
        isAntiAlias = true
    }

    /**
     * These come from the latest callback and drawLine reads them, so drawBackground must run
     * before drawLine or the lateinit access throws.
     */
    private lateinit var canvas: Canvas
    private lateinit var textPaint : Paint
    /**
     * One Path is shared by all patch helpers, and each one resets it before use.
     */
    private val path = Path()
    /**
     * This is the vertical overlap between lines: for example, a padding of 8 gives 6 px.
     */
    private var extraHeight = padding * 0.75f

    /**
     * Ordering by line number lets lastKey detect a new pass and descendingKeySet walk from the
     * bottom line upward.
     */
    private var lines = TreeMap<Int, LineInfo>()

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
        this.canvas = canvas
        textPaint = paint

        // A line number at or below one already stored starts a new draw pass, so every line is
        // computed again from the current layout.
        if (lines.isNotEmpty() && lineNumber <= lines.lastKey()) {
            lines.clear()
        }
        // The width stays at the NO_WIDTH sentinel until drawLine computes it on the first draw.
        lines[lineNumber] = LineInfo(
            left,
            right,
            top,
            baseline,
            bottom,
            text,
            start,
            end,
            lineNumber,
            finalWidth = NO_WIDTH.toInt(),
            rect = RectF(),
        )

        // All lines stored so far are painted again on every callback, but only the new line gets
        // measured, because the other rects are cached.
        drawLines()
    }

    private fun drawLines() {
        MyLogger.d("lxp", "drawLinesStart")
        // Walking downward draws a line and then adjusts the line above it before the loop reaches
        // that line, so the adjustment shows in the same pass.
        for (lineNum in lines.descendingKeySet()) {
            MyLogger.d("lxp", "drawLines:  $lineNum")
            val currentLineInfo = lines[lineNum]
            val prevLineInfo = lines[lineNum - 1]

            MyLogger.d("lxp", "currentLineInfo:  $currentLineInfo")
            MyLogger.d("lxp", "prevLineInfo:  $prevLineInfo")

            drawLine(currentLineInfo, prevLineInfo)
            if (currentLineInfo != null && prevLineInfo != null) {
                adjustLineWidths(currentLineInfo, prevLineInfo)
            }
        }
    }

    private fun adjustLineWidths(
        currentLineInfo: LineInfo,
        prevLineInfo: LineInfo
    ) {
        val widthDif = (currentLineInfo.finalWidth - prevLineInfo.finalWidth)
        val smallDif = widthDif.absoluteValue < radius *2

        // Snap the upper line to this width when it is less than 2*radius narrower: with radius 8,
        // widths of 200 and 190 both become 200.
        if (currentLineInfo.finalWidth > prevLineInfo.finalWidth && smallDif) {
            prevLineInfo.finalWidth = currentLineInfo.finalWidth
            prevLineInfo.rect.right = currentLineInfo.rect.right
        }

         // When this line is much narrower, the upper line's bottom grows once, and the flag stops
         // it growing again on each later callback.
         if (currentLineInfo.finalWidth < prevLineInfo.finalWidth && !smallDif && !prevLineInfo.widthMoreNextLine) {
            prevLineInfo.rect.bottom += extraHeight
            prevLineInfo.widthMoreNextLine = true
        }

    }

    fun drawLine(
        currentLineInfo: LineInfo?,
        prevLineInfo: LineInfo?
    ) {
        currentLineInfo?.let { lineInfo ->
            val prevLineWidth = prevLineInfo?.finalWidth?.toFloat() ?: -1f
            val prevLineRight = prevLineInfo?.rect?.right ?: -1f

            // 如果当前行没有被计算，则计算
            // ** 记录绘制结果，避免重复绘制
            // 如果当前行是最后一行，确保最后一个字符宽度一致 (如果当前上一行已被设置，则默认本行宽度相同)
            // 如果当前行不是第一行，上一行宽度一致
            // 更新当前行的最终宽度
            val isLastLine = lineInfo.end == lineInfo.text.length
            val isFirstLine = lineInfo.lineNumber == 0
            val isNewLine = lineInfo.end > lineInfo.start && lineInfo.text[lineInfo.end - 1] == '\n'

            // Width and rect are computed only once per pass and are reused on every later redraw.
            if (lineInfo.firstCalculate) {
                val rawLineWidth =
                    if (lineInfo.end > lineInfo.start)
                        // Newlines are removed before measuring, and an empty line is just the two
                        // paddings wide.
                        padding * 2 + textPaint.measureText(lineInfo.text.subSequence(lineInfo.start, lineInfo.end).filter { it != '\n' }.toString()) else padding * 2

                val needSameWidth = prevLineWidth.let { (rawLineWidth - it).absoluteValue < radius *2 }

                // A narrower line that is not the first keeps the previous width, except on the
                // last line, where it does so only within 2*radius: with previous 200 and radius
                // 8, a raw width of 190 gives 200 and 150 stays 150.
                var finalWidth = if (!isFirstLine && rawLineWidth < prevLineWidth)
                    prevLineWidth.takeIf {
                        when {
                            isLastLine -> needSameWidth
                            else -> true
                        }
                    } ?: rawLineWidth else rawLineWidth

                // 避免宽度溢出
                if (rawLineWidth - padding * 2 > lineInfo.right - lineInfo.left) {
                    val willOverflow = (lineInfo.right - lineInfo.left).toFloat()
                    finalWidth = willOverflow + padding * 2
                }

                // Every rect starts at -padding, whatever the line's own left value is.
                val left =  (0 - padding)
                val right = (left + finalWidth)
                val final = finalWidth.toFloat()

                // A line wider than the one above, or the first line, reaches up by extraHeight; a
                // narrower line starts extraHeight lower.
                val prevLineTopDiff = when {
                    final > prevLineWidth -> extraHeight
                    isFirstLine -> extraHeight
                    else -> 0f
                }

                val prevLineBottomDiff = when {
                    final < prevLineWidth -> -extraHeight
                    else -> prevLineTopDiff
                }

                val currentLineBottomDiff = when {
                    // Only the last line extends below its bottom.
                    isLastLine -> extraHeight
                    else -> 0f
                }

                lineInfo.rect.set(
                    left,
                    lineInfo.top - prevLineBottomDiff,
                    right,
                    lineInfo.bottom + currentLineBottomDiff
                )
                lineInfo.finalWidth = finalWidth.toInt()
                lineInfo.firstCalculate = false
            }

            drawLineBackground(canvas, lineInfo.rect, lineInfo.lineNumber, lineInfo.finalWidth.toFloat(), prevLineWidth, prevLineRight)

            // A final line ending in a newline gets a small block, two paddings wide, on the empty
            // row below, drawn as the next line so it joins as a narrower line.
            if (isLastLine && isNewLine) {
                val rect = RectF()
                val left = 0 - padding
                val top = lineInfo.bottom + extraHeight
                val right = left + padding * 2
                val bottom = lineInfo.bottom + (lineInfo.bottom - lineInfo.top) + padding
                rect.set(left, top, right, bottom)
                drawLineBackground(
                    canvas,
                    rect,
                    lineInfo.lineNumber + 1,
                    padding * 2,
                    lineInfo.finalWidth.toFloat(), // 宽度相同
                    lineInfo.rect.right
                )
            }
        }

    }

    /**
     * Draws the rounded rect, then, for every line but the first, patches its top corners so it
     * connects to the line above.
     */
    private fun drawLineBackground(
        canvas: Canvas,
        rect: RectF,
        lineNum : Int,
        rawLineWidth : Float,
        prevLineWidth : Float,
        prevLineRight : Float
    ) {
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)

        if (lineNum > 0) {
            drawLeftCorner(canvas, rect, radius)

            when {
                // Widths are compared to pick the join: a flare at the upper line's right edge, a
                // flare at this rect's right edge, or a squared corner when they match.
                prevLineWidth < rawLineWidth -> drawExpandJoin(canvas, rect, radius, prevLineRight)
                rawLineWidth < prevLineWidth -> drawShrinkJoin(canvas, rect, radius)
                else -> drawRightCorner(canvas, rect, radius)
            }
        }
    }

    /**
     * Fills a curved wedge that straddles the upper line's right edge at this rect's top.
     */
    private fun drawExpandJoin(
        canvas: Canvas,
        rect: RectF,
        radius: Float,
        prevRight: Float
    ) {
        path.reset()
        path.moveTo(prevRight + radius, rect.top)
        path.lineTo(prevRight - radius, rect.top)
        path.lineTo(prevRight, rect.top - radius)
        path.cubicTo(prevRight, rect.top - radius, prevRight, rect.top, prevRight + radius, rect.top)
        canvas.drawPath(path, backgroundPaint)
    }

    /**
     * Fills a curved wedge at this rect's top-right, reaching radius below its top and radius to
     * its right.
     */
    private fun drawShrinkJoin(canvas: Canvas, rect: RectF, radius: Float) {
        path.reset()
        path.moveTo(rect.right + radius, rect.top)
        path.lineTo(rect.right - radius, rect.top)

        path.lineTo(rect.right, rect.top + radius)
        path.cubicTo(rect.right, rect.top + radius, rect.right, rect.top, rect.right + radius, rect.top)
        canvas.drawPath(path, backgroundPaint)
    }

    /**
     * Fills the triangle over the top-left rounding so the left edge runs straight into the line
     * above.
     */
    private fun drawLeftCorner(canvas: Canvas, rect: RectF, radius: Float) {
        path.reset()

        path.moveTo(rect.left, rect.top + radius)
        path.lineTo(rect.left, rect.top - radius)
        path.lineTo(rect.left + radius, rect.top)
        path.lineTo(rect.left, rect.top + radius)

        canvas.drawPath(path, backgroundPaint)
    }

    /**
     * Fills the triangle over the top-right rounding when both lines are the same width.
     */
    private fun drawRightCorner(canvas: Canvas, rect: RectF, radius: Float) {
        path.reset()

        path.moveTo(rect.right, rect.top - radius)
        path.lineTo(rect.right, rect.top + radius)
        path.lineTo(rect.right - radius, rect.top)
        path.lineTo(rect.right, rect.top - radius)


        canvas.drawPath(path, backgroundPaint)
    }



    /**
     * Holds one line's layout metrics and its cached drawing state: finalWidth, rect, whether it
     * has been computed yet and whether its bottom was already extended.
     */
    data class LineInfo(
        val left: Int,
        val right: Int,
        val top: Int,
        val baseline: Int,
        val bottom: Int,
        val text: CharSequence,
        val start: Int,
        val end: Int,
        val lineNumber: Int,
        var finalWidth: Int,
        var rect: RectF,
        var firstCalculate : Boolean = true,
        var widthMoreNextLine : Boolean = false
    )

    companion object {
        private const val NO_WIDTH = -1f
    }
}

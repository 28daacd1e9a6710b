/*
 * Draws an underline in one of three styles (a wave, one dot per character, or a filled bar)
 * beneath the characters from mStart up to but not including mEnd. Android calls drawBackground
 * once for each laid-out line. The method clips the span to that line and measures the text from
 * the line start to get the x offsets. It then draws below the baseline in the style chosen by
 * lineType. getNonWhitespacePositions splits the clipped text into runs of non-blank characters
 * for the split drawing branches, and createWaveLinePath appends wave segments to a path. The
 * paint's color, style and stroke width are saved first and restored at the end, so text drawn
 * later with the same paint is unaffected.
 */
package com.callaria.superclass.common.question.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.style.LineBackgroundSpan

import com.callaria.superclass.base.extensions.getDp

/**
 * description: 自定义下划线样式（单行、点线、波浪线）
 */
class CustomUnderlineSpan(private val lineType: LineType, private val mStart: Int, private val mEnd: Int) : LineBackgroundSpan {

    /**
     * Pixel gap between the baseline and the top of the drawn area; underLineHeight below is both
     * the bar thickness and the wave stroke width.
     */
    var underLineGap = 1.getDp()
    var underLineHeight = 1.getDp()
    private var dealDotWhitespace = false
    private val dotRadioGapWidth = 1.getDp()
    private val waveWidth = 10.getDp()
    private val waveHeight = 2.getDp()
    /**
     * Dots sit this far below lineTop, which clears the vertical room a wave would take.
     */
    private val underLineDotGap = 2.getDp() + waveHeight
    private val spacing = 1.getDp()
    // 为 true 时整段连续绘制下划线，否则按空白分段绘制
    private val dealLineWhitespace = true
    // 为 true 时整段连续绘制波浪线，否则按空白分段绘制
    private val dealWaveWhitespace = true
    // 判断文本中的空置是否分开，即中间有指定间隔的空格不进行连接
    private val splitSpaces = 2

     enum class LineType(val value: String) {
        WAVY("wavy"),
        DOT("dot"),
        LINE("line")

    }

    override fun drawBackground(canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, lineNumber: Int) {
        // Nothing is drawn on a line that the span does not overlap. For example, with a span of
        // 5..8 and a line of 0..5, end 5 <= mStart 5, so the method returns.
        if (start >= mEnd || end <= mStart) {
            return
        }
        val oldColor = paint.color
        val oldStyle = paint.style
        val oldPaintSize = paint.strokeWidth
        val textStr = text.toString()
        // 矫正开始和结束位置，即合并xml中设置的span和求绘制区域交叉的部分
        val correctStart = start.coerceAtLeast(mStart)
        // For example, a line of 0..20 and a span of 5..30 give correctStart 5 and correctEnd 20.
        val correctEnd = end.coerceAtMost(mEnd)
        // 左边在x轴的绘制偏移
        val startXOffset = left + paint.measureText(textStr, start, correctStart).toInt()
        // 右边在x轴的绘制偏移
        val endXOffset = left + paint.measureText(textStr, start, correctEnd).toInt()
        // 下划线（点线）画出来的区域的上边界偏移
        val lineTop = baseline + underLineGap
        // 下划线（点线）画出来的区域的下边界偏移
        val lineBottom = lineTop + underLineHeight
        // 分割所有不为空白的字符串区间，用于区分连接后绘制
        // 如果连续出现指定数量以上的空格，线会断开，空格下的区域不画
        val allSpliceTexts = if (correctStart >= textStr.length || correctEnd >= textStr.length) {
            ArrayList<Pair<Int, Int>>()
        } else {
            // The pairs are indices relative to correctStart, which is why the loops below add
            // correctStart back.
            textStr.subSequence(correctStart, correctEnd).getNonWhitespacePositions(splitSpaces)
        }
        // 根据类型绘制不同样式
        when (lineType) {
            LineType.WAVY -> {
                val path = Path()
                // 半波长宽度
                val halfWaveLength = waveWidth / 2

                // While this flag is true, the whole clipped range gets one continuous wave and
                // the per-run branch is not taken.
                if (dealWaveWhitespace) {
                    // 整段连续绘制波浪线
                    path.moveTo(startXOffset.toFloat(), waveHeight + lineTop.toFloat())
                    // The extra half wavelength, together with the inclusive loop in
                    // createWaveLinePath, makes the wave reach past the right edge. With waveWidth
                    // 30 px and a width of 100, the width becomes 115, so i takes 0, 30, 60, 90
                    // and four waves span 120 px.
                    createWaveLinePath(path, endXOffset - startXOffset + halfWaveLength, halfWaveLength, waveHeight, waveWidth)
                } else {
                    allSpliceTexts.forEach {
                        // 非空格文本开始的位置
                        val correctTextStart = it.first + correctStart
                        // 非空格文本结束的位置
                        val correctTextEnd = it.second + correctStart + 1
                        // 切割出来的非空格文字去绘符时，左边在x轴的绘制偏移
                        val subStartXOffset = left + paint.measureText(textStr, start, correctTextStart).toInt()
                        // 切割出来的非空格文字去绘符时，右边在x轴的绘制偏移
                        val subEndXOffset = left + paint.measureText(textStr, start, correctTextEnd).toInt()
                        // Each run starts its own subpath with moveTo, so the gaps between runs
                        // stay blank.
                        path.moveTo(subStartXOffset.toFloat(), waveHeight + lineTop.toFloat())
                        // 长度补偿半个波长，避免右侧被截掉一小段
                        createWaveLinePath(path, subEndXOffset - subStartXOffset + halfWaveLength, halfWaveLength, waveHeight, waveWidth)
                    }
                }
                // STROKE draws only the curve; a filled path would shade the humps.
                paint.strokeWidth = underLineHeight.toFloat()
                paint.style = Paint.Style.STROKE
                canvas.drawPath(path, paint)
            }
            LineType.DOT -> {
                // 根据字数画小圆点
                var currentDotLeft = startXOffset.toFloat()
                // The dot center is one radius below lineTop + underLineDotGap, so the top edge of
                // each dot sits exactly at that offset.
                val dotYOffset = (lineTop + underLineDotGap + dotRadioGapWidth).toFloat()
                for (index in correctStart until correctEnd) {
                    val singleWord = textStr[index].toString()
                    val singleWordWidth = paint.measureText(singleWord)
                    // Each character is measured on its own, so each dot is centered under its own
                    // glyph.
                    val drawX = currentDotLeft + singleWordWidth / 2
                    // 非空格区域画点
                    if (dealDotWhitespace || singleWord.isNotBlank()) {
                        // Blank characters get no dot, because dealDotWhitespace is false.
                        canvas.drawCircle(drawX, dotYOffset, dotRadioGapWidth.toFloat(), paint)
                    }
                    // The x position advances even when no dot is drawn, which keeps later dots
                    // aligned.
                    currentDotLeft += singleWordWidth
                }
            }
            LineType.LINE -> {
                // 下划线
                val spaceX = paint.textSize / 3
                if (dealLineWhitespace) {
                    val rect = Rect((startXOffset - spaceX).toInt(), lineTop, (endXOffset - spaceX).toInt(), lineBottom)
                    canvas.drawRect(rect, paint)
                } else {
                    allSpliceTexts.forEach {
                        val correctTextStart = it.first + correctStart
                        val correctTextEnd = it.second + correctStart + 1
                        // 切割出来的非空格文字去绘符时，左边在x轴的绘制偏移
                        val subStartXOffset = left + paint.measureText(textStr, start, correctTextStart).toInt()
                        // 切割出来的非空格文字去绘符时，右边在x轴的绘制偏移
                        val subEndXOffset = left + paint.measureText(textStr, start, correctTextEnd).toInt()
                        // One bar per run; the end pair index is inclusive, hence the +1 above.
                        val rect = Rect(subStartXOffset, lineTop, subEndXOffset, lineBottom)
                        canvas.drawRect(rect, paint)
                    }
                }
            }
        }

        // 恢复画笔
        paint.color = oldColor
        // Restoring these keeps the wave's STROKE style and width out of later text drawing.
        paint.style = oldStyle
        paint.strokeWidth = oldPaintSize
    }

    /**
     * 获取所有不是空白的字符所在位置
     * @return first为开始下标，second结束下标
     */
    private fun CharSequence.getNonWhitespacePositions(splitSpaces: Int = 1): List<Pair<Int, Int>> {
        // Scans once. Each non-blank character opens a run or extends it. Whitespace adds to
        // spaceCount, and when the count reaches splitSpaces the open run is closed.
        val result = mutableListOf<Pair<Int, Int>>()
        var spaceCount = 0
        var startIndex = -1
        var endIndex = -1
        for (i in 0 until length) {
            val it = this[i]
            if (!it.isWhitespace()) {
                if (startIndex == -1) {
                    startIndex = i
                }
                endIndex = i
            } else {
                // spaceCount is reset only when it reaches splitSpaces, not by a non-blank
                // character. For "ab  cd" with splitSpaces 2, index 3 brings the count to 2 and
                // closes (0,1), and the end of the text then yields (4,5).
                spaceCount ++
                if (spaceCount >= splitSpaces) {
                    // 分割空格数大于一定数量不合并上下文
                    if (startIndex != -1 && endIndex != -1) {
                        result.add(Pair(startIndex, endIndex))
                        startIndex = -1
                        endIndex = -1
                    }
                    spaceCount = 0
                }
            }
        }
        // Flushes a run that is still open when the text ends.
        if (startIndex != -1 && endIndex != -1) {
            result.add(Pair(startIndex, endIndex))
        }
        return result
    }

    /**
     * 创建波长线条
     */
    private fun createWaveLinePath(path: Path, wavyLineWidth: Int, halfWaveWidth: Int, waveHeight: Int, waveWidth: Int) {
        // Relative quadratics continue from the path's current point, so the caller must moveTo
        // first. The loop makes wavyLineWidth / waveWidth + 1 iterations, and each iteration draws
        // one full wavelength.
        for (i in 0..wavyLineWidth step waveWidth) {
            val halfWaveLineWidth = halfWaveWidth.toFloat()
            // The control point is a quarter wave ahead and waveHeight up (negative y), which
            // makes the upward hump; the next call mirrors it downward and returns to the same y.
            path.rQuadTo((halfWaveWidth / 2).toFloat(), (-waveHeight).toFloat(), halfWaveLineWidth, 0f)
            path.rQuadTo((halfWaveWidth / 2).toFloat(), waveHeight.toFloat(), halfWaveLineWidth, 0f)
        }
    }
}

/*
 * Draws an underline beneath each laid-out line of the spanned text as a line background.
 * drawBackground asks computeLineStartX for the start x, measures the line's text for the width,
 * and fills a rectangle just below the baseline in lineColor. The line can be centered, and the
 * first line can be indented by two full-width spaces.
 */
package com.callaria.audioplayer.ui.fragment

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineBackgroundSpan
import android.view.Gravity
import com.callaria.superclass.base.extensions.dp

/**
 * 增加一个span处理下划线样式
 */
class CustomUnderlineSpan(
  private val underlineGap: Int = 2.dp,
  private val underlineHeight: Int = 1.dp,
  private val lineColor: Int = Color.BLACK,
  private val textIndent: Boolean = false,
  private val gravity: Int = Gravity.START
) : LineBackgroundSpan {
  // 计算每一行文本的起始滑点
  private fun computeLineStartX(
    lineNumber: Int,
    left: Int,
    right: Int,
    paint: Paint,
    newText: String,
    start: Int,
    end: Int
  ): Int {
    // For centered gravity the line is offset by half the free width; for example, a width of 300
    // and text of 200 give 50. The offset is clamped to 0 when the text overflows, and other
    // gravities start at left.
    val lineStart = when (gravity) {
      Gravity.CENTER_HORIZONTAL, Gravity.CENTER -> { // -.计算居中位置
        ((right - left - paint.measureText(newText, start, end)) / 2)
          .toInt().coerceAtLeast(0)
      }
      else -> {
        0
      }
    }
    // Only lineNumber 0 gets the two-full-width-space indent.
    val lineIndent = if (textIndent && lineNumber == 0) {
      (paint.measureText("\u3000") * 2).toInt()
    } else {
      0
    }
    return left + lineIndent + lineStart
  }

  override fun drawBackground(
    canvas: Canvas, paint: Paint,
    left: Int, right: Int,
    top: Int, baseline: Int,
    bottom: Int, text: CharSequence,
    start: Int, end: Int,
    lineNumber: Int
  ) {
    // The paint is shared with text drawing, so its color is saved here and restored after
    // drawing.
    val originalColor = paint.color
    paint.color = lineColor
    val newText = text.toString()
    val lineStart = computeLineStartX(lineNumber, left, right, paint, newText, start, end)
    val lineEnd = lineStart + paint.measureText(newText, start, end).toInt()
    // The underline starts underlineGap below the baseline and is underlineHeight tall.
    val lineTop = baseline + underlineGap
    val lineBottom = lineTop + underlineHeight
    canvas.drawRect(
      Rect(
        lineStart,
        lineTop,
        lineEnd,
        lineBottom
      ), paint
    )
    paint.color = originalColor
  }
}

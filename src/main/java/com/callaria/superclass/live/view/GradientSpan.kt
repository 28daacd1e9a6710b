/*
 * Draws a range of text with a linear gradient in place of its normal color. getSize reports the
 * measured width of the range to the layout. draw builds a two- or three-color gradient over that
 * same width, or over the line height for vertical directions, and then draws the text with it.
 */
package com.callaria.superclass.live.view

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.style.ReplacementSpan

/**
 * 渐变文字 Span
 */
internal class GradientSpan(
    private val startColor: Int,
    private val centerColor: Int?,
    private val endColor: Int,
    private val direction: Int,
    private val isBold: Boolean = false
) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Horizontal gradients run from x to x plus this width, so the whole color range falls on
        // the span alone and not across the rest of the line.
        val textWidth = paint.measureText(text, start, end)
        val textHeight = (bottom - top).toFloat()

        // With null positions the colors are spread evenly, so a third color sits at the midpoint
        // of the run.
        val colors = if (centerColor != null) {
            intArrayOf(startColor, centerColor, endColor)
        } else {
            intArrayOf(startColor, endColor)
        }

        // Directions use the GradientTextView constants, and unknown values fall back to left to
        // right. Vertical runs span the line's top to bottom, not the glyph bounds.
        val shader = when (direction) {
            GradientTextView.LEFT_TO_RIGHT -> LinearGradient(
                x, 0f, x + textWidth, 0f, colors, null, Shader.TileMode.CLAMP
            )
            GradientTextView.RIGHT_TO_LEFT -> LinearGradient(
                x + textWidth, 0f, x, 0f, colors, null, Shader.TileMode.CLAMP
            )
            GradientTextView.TOP_TO_BOTTOM -> LinearGradient(
                x, top.toFloat(), x, top + textHeight, colors, null, Shader.TileMode.CLAMP
            )
            GradientTextView.BOTTOM_TO_TOP -> LinearGradient(
                x, top + textHeight, x, top.toFloat(), colors, null, Shader.TileMode.CLAMP
            )
            else -> LinearGradient(
                x, 0f, x + textWidth, 0f, colors, null, Shader.TileMode.CLAMP
            )
        }

        // The paint is shared with the rest of the line, so its shader, typeface and fake-bold
        // flag are put back after drawing.
        val originalShader = paint.shader
        val originalTypeface = paint.typeface
        val originalFakeBold = paint.isFakeBoldText
        paint.setShader(shader)
        // Fake bold is only switched on here. When isBold is false, the paint keeps its own
        // setting.
        if (isBold) {
            paint.setFakeBoldText(true)
        }
        canvas.drawText(text!!, start, end, x, y.toFloat(), paint)
        paint.shader = originalShader
        paint.typeface = originalTypeface
        paint.isFakeBoldText = originalFakeBold
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The float width is truncated, so a range measuring 42.7 pixels reserves 42.
        return paint.measureText(text, start, end).toInt()
    }
}

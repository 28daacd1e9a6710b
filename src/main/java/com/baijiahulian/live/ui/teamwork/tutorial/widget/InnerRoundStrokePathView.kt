/*
 * Paints a frame of strokeColor around the view, covering the region outside a rounded rectangle
 * inset by strokeWidth on every side. Attributes are read once at construction. Each onDraw
 * rebuilds the path from the current measured size, so the frame follows any resize.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.baijiahulian.live.ui.R

class InnerRoundStrokePathView(context: Context, attributeSet: AttributeSet? = null) :
    View(context, attributeSet) {
    private var strokeTL = defaultRadius
    private var strokeTR = defaultRadius
    private var strokeBL = defaultRadius
    private var strokeBR = defaultRadius
    private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokeWidth = 10f
    private var strokeColor = Color.WHITE

    companion object {
        const val defaultRadius = 0f
    }

    init {
        attributeSet?.let { initAttrs(it) }
    }

    private fun initAttrs(attributeSet: AttributeSet) {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.InnerRoundStrokePathView)
        strokeWidth = array.getDimension(R.styleable.InnerRoundStrokePathView_inner_round_path_stroke_width,
            strokeWidth)
        // When attributes are present, a missing colour falls back to black; only a view built
        // without attributes keeps the white field default.
        strokeColor = array.getColor(R.styleable.InnerRoundStrokePathView_inner_round_path_stroke_color,
            Color.BLACK)
        strokeTL = array.getDimension(
            R.styleable.InnerRoundStrokePathView_inner_round_path_stroke_top_left_radius, defaultRadius)
        strokeTR = array.getDimension(
            R.styleable.InnerRoundStrokePathView_inner_round_path_stroke_top_right_radius, defaultRadius)
        strokeBL = array.getDimension(
            R.styleable.InnerRoundStrokePathView_inner_round_path_stroke_bottom_left_radius, defaultRadius)
        strokeBR = array.getDimension(
            R.styleable.InnerRoundStrokePathView_inner_round_path_stroke_bottom_right_radius, defaultRadius)
        array.recycle()
    }

    private fun makeRoundPath(w: Float, h: Float): Path {
        // Eight values, an x/y pair per corner in clockwise order from top-left as addRoundRect
        // expects, so bottom-right comes before bottom-left.
        val radius = floatArrayOf(strokeTL, strokeTL, strokeTR, strokeTR, strokeBR, strokeBR, strokeBL, strokeBL)
        val path = Path()
        // The rect is inset by strokeWidth on each side: w=100, h=50 and strokeWidth=10 give the
        // rect (10,10)-(90,40).
        val rectF = RectF(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth)
        path.addRoundRect(rectF, radius, Path.Direction.CW)
        // Inverse winding fills everything outside the rounded rect, so drawing this path with the
        // default fill paint yields the frame rather than the inner shape.
        path.fillType = Path.FillType.INVERSE_WINDING
        return path
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Skips drawing before measurement, when the inset rect would have no valid size.
        if (measuredWidth <= 0 || measuredHeight <= 0) return
        pathPaint.color = strokeColor
        canvas?.drawPath(makeRoundPath(measuredWidth.toFloat(), measuredHeight.toFloat()), pathPaint)
    }
}

/*
 * Draws a horizontal row of filled round dots across the view's width, centred vertically. The
 * setters change the colour, radius or spacing and request a redraw.
 */
package com.callaria.superclass.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.callaria.superclass.base.extensions.dp

class DotDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val dotPaint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private var dotRadius = 2.dp // 圆点半径
    private var dotSpacing =  8.dp // 圆点间的间距

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cy = measuredHeight.toFloat() / 2  // 垂直居中
        val viewWidth = measuredWidth

        // Dot centres start one radius in from the left and step by the spacing plus one diameter.
        // With radius 2 and spacing 8, they fall at 2, 14, 26 and so on, stopping before
        // viewWidth. The step must stay positive, or building the progression throws.
        for (currentX in dotRadius until viewWidth step dotSpacing + dotRadius * 2) {
            canvas.drawCircle(currentX.toFloat(), cy, dotRadius.toFloat(), dotPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val desiredWidth = widthMeasureSpec
        // The height is the dot diameter plus 4.dp, which leaves room above and below the dots.
        val desiredHeight = 4.dp + dotRadius * 2
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    fun setDotColor(color: Int) {
        dotPaint.color = color
        invalidate()
    }

    fun setDotRadius(radius: Int) {
        dotRadius = radius
        invalidate()
    }

    fun setDotSpacing(spacing: Int) {
        dotSpacing = spacing
        invalidate()
    }
}

/*
 * Draws a non-interactive horizontal scrollbar: a rounded track filling the view and a rounded
 * thumb of fixed length slid along it by progress. Colors and thumb length come from XML
 * attributes, falling back to library colors and a 16 dp thumb. Assigning a new progress value
 * schedules a redraw.
 */
package com.valdenix.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.R

class HorizontalToolsScrollbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): View(context, attrs, defStyleAttr) {

    companion object {
        private val defaultThumbLength: Float = getDp(16).toFloat()
    }

    /**
     * Shared by track and thumb; each draw sets its color first.
     */
    private val lazyPaint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    /**
     * 设置滚动条滚动的进度，取值范围为 0.0f ~ 100.0f
     */
    @FloatRange(from = 0.0, to = 100.0)
    var progress: Float = 0.0f
        set(value) {
            // Skipping equal values avoids a redundant invalidate.
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * 滚动条中拖动把手的长度
     */
    private var thumbLength: Float = defaultThumbLength

    /**
     * 滚动条中拖动把手的颜色
     */
    @ColorInt
    private var thumbColor: Int = 0

    /**
     * 滚动的轨道的颜色
     */
    @ColorInt
    private val trackColor: Int

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.HorizontalToolsScrollbar,
            defStyleAttr,
            0,
        )
        thumbColor = typedArray.getColor(
            R.styleable.HorizontalToolsScrollbar_thumbColor,
            ContextCompat.getColor(context, R.color.colorB2B7C1),
        )
        trackColor = typedArray.getColor(
            R.styleable.HorizontalToolsScrollbar_trackColor,
            ContextCompat.getColor(context, R.color.colorF6F8FC),
        )
        // getDimension resolves the attribute to pixels, matching the pixel default.
        thumbLength = typedArray.getDimension(
            R.styleable.HorizontalToolsScrollbar_thumbLength,
            defaultThumbLength
        )
        typedArray.recycle()
    }

    /**
     * 绘制把手
     */
    private fun drawThumb(canvas: Canvas, radius: Float) {
        // The thumb's left edge is (width - thumbLength) * progress, so 0 puts it at the left end
        // and 1 at the right end. With width 200 and thumbLength 16, progress 0.5 spans 92 to 108.
        lazyPaint.color = thumbColor
        canvas.drawRoundRect(
            (width - thumbLength) * progress,
            0.0f,
            (width - thumbLength) * progress + thumbLength,
            height.toFloat(),
            radius,
            radius,
            lazyPaint,
        )
    }

    /**
     * 绘制轨道
     */
    private fun drawTrack(canvas: Canvas, radius: Float) {
        lazyPaint.color = trackColor
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, lazyPaint)
    }

    override fun onDraw(canvas: Canvas) {
        // Using half the height as the corner radius gives both shapes fully rounded ends; the
        // track is drawn first so the thumb paints over it.
        val radius = (height / 2).toFloat()
        drawTrack(canvas, radius)
        drawThumb(canvas, radius)
    }
}

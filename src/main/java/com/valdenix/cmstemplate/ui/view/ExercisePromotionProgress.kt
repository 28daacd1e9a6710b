/*
 * Draws a horizontal progress bar with a pill-shaped thumb that shows a text label. The progress
 * value and label come from XML attributes at construction, or from updateProgress, which stores
 * them and requests a redraw. onDraw turns progress into an x position across the measured width,
 * then draws the bar first and the thumb second so the thumb sits on top. Both drawing helpers
 * share one Paint and set the shader they need before each use.
 */
package com.valdenix.cmstemplate.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.valdenix.cmstemplate.R
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.sp

import kotlin.math.min

class ExercisePromotionProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barRadius = 3.dp.toFloat()
    private val barHeight = 4.dp.toFloat()

    private val thumbRadius = 7.dp.toFloat()
    private val thumbHeight = 14.dp.toFloat()
    private val thumbWidth = 29.dp.toFloat()

    /**
     * Fraction of the width to fill; onDraw caps it at 1 before use.
     */
    private var progress: Float = 0f

    private var level: String = ""

    private val progressPaint = Paint().apply {
        isAntiAlias = true
    }

    private val textPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        textSize = 11.sp
        strokeWidth = 0.6f
    }

    private val textBounds = Rect()

    init {
        // Reads both custom attributes, then recycles the TypedArray; a missing description
        // becomes an empty label.
        context.obtainStyledAttributes(attrs, R.styleable.ExercisePromotionProgress, defStyleAttr, 0)
            .apply {
                progress = getFloat(R.styleable.ExercisePromotionProgress_promotionProgress, 0f)
                level = getString(R.styleable.ExercisePromotionProgress_promotionDesc).orEmpty()
            }.recycle()
    }

    private fun drawThumb(canvas: Canvas, progressX: Float) {
        canvas.save()
        val halfWidth = thumbWidth / 2
        // Near either end the thumb is shifted by half its width towards the inside
        val move = when {
            progressX < halfWidth -> halfWidth
            // Example: thumbWidth 29dp gives halfWidth 14.5dp; at progressX 0 the thumb spans
            // 0..29dp instead of -14.5..14.5dp, so it stays fully inside the view.
            progressX >= measuredWidth - halfWidth -> -halfWidth
            else -> 0f
        }
        val left = progressX - halfWidth + move
        val right = progressX + halfWidth + move
        val top = (measuredHeight - thumbHeight) / 2
        val bottom = (measuredHeight + thumbHeight) / 2
        // The gradient runs diagonally from the thumb's top-left corner to its bottom-right
        // corner.
        progressPaint.shader = LinearGradient(
            left,
            top,
            right,
            bottom,
            ContextCompat.getColor(context, R.color.colorFFCD80),
            ContextCompat.getColor(context, R.color.colorFFAC2B),
            Shader.TileMode.CLAMP
        )
        progressPaint.color = Color.WHITE
        canvas.drawRoundRect(
            left,
            top,
            right,
            bottom,
            thumbRadius,
            thumbRadius,
            progressPaint
        )
        val textWidth = textPaint.measureText(level)
        textPaint.getTextBounds(level, 0, level.length, textBounds)
        // The horizontal position centres the measured text width. The vertical baseline centres
        // the glyph bounds within the thumb by offsetting by half their height and subtracting
        // their bottom edge.
        canvas.drawText(
            level,
            (left + right - textWidth) / 2,
            (top + bottom + textBounds.height()) / 2 - textBounds.bottom,
            textPaint
        )
        canvas.restore()
    }

    private fun drawBar(canvas: Canvas, progressX: Float) {
        canvas.save()
        progressPaint.shader = LinearGradient(
            0f,
            0f,
            progressX,
            barHeight,
            ContextCompat.getColor(context, R.color.colorFFDB87),
            ContextCompat.getColor(context, R.color.colorFFAC2B),
            Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(
            0f,
            (measuredHeight - barHeight) / 2,
            progressX,
            (measuredHeight + barHeight) / 2,
            barRadius,
            barRadius,
            progressPaint
        )
        // Clears the gradient so the solid grey colour below is used for the unfilled track.
        progressPaint.shader = null
        progressPaint.color = ContextCompat.getColor(context, R.color.colorE0B2B7C1)
        // The track starts barRadius before progressX, so it is painted over the filled bar's
        // rounded right end.
        canvas.drawRoundRect(
            progressX - barRadius,
            (measuredHeight - barHeight) / 2,
            measuredWidth.toFloat(),
            (measuredHeight + barHeight) / 2,
            barRadius,
            barRadius,
            progressPaint
        )
        canvas.restore()
    }

    override fun onDraw(canvas: Canvas) {
        // Example: width 300px with progress 0.4 gives x 120px; progress 1.5 is capped to give
        // 300px.
        val progressX = measuredWidth * min(progress, 1f)
        drawBar(canvas, progressX)
        drawThumb(canvas, progressX)
    }

    /**
     * Only invalidates, because the new values change what is drawn but not the view's size.
     */
    fun updateProgress(level: String, progress: Float) {
        this.progress = progress
        this.level = level
        invalidate()
    }

}

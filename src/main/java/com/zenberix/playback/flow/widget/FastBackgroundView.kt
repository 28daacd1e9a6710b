/*
 * Draws a soft dark half-disc behind the fast-forward or rewind indicator. The bgFastForward
 * attribute picks the side: forward anchors the circle at the left edge with a gradient fading
 * from dark to transparent toward the right, and rewind mirrors this at the right edge. The radius
 * is two thirds of the height, so the circle overflows the top and bottom and only its clipped
 * part shows.
 */
package com.zenberix.playback.flow.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zenberix.playback.ui.R

/**
 * 快进快退背景渐变View
 */
class FastBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val FAST_HEIGHT_RATIO = 2f / 3f
    }

    // 快进
    private val fastForward: Boolean

    /**
     * Stops shared by both gradients: the first colour at the start of the span, the second at the
     * end.
     */
    private val positions = floatArrayOf(0f, 1f)

    /**
     * Built lazily on first draw from the width at that moment and kept afterwards.
     */
    private val fastForwardGradient: LinearGradient by lazy {
        LinearGradient(
            0f,
            0f,
            width.toFloat(),
            0f,
            intArrayOf(ContextCompat.getColor(context, R.color.flow_black_14), ContextCompat.getColor(context, R.color.transparent)),
            positions,
            Shader.TileMode.CLAMP
        )
    }

    private val fastBackGradient: LinearGradient by lazy {
        LinearGradient(
            0f,
            0f,
            width.toFloat(),
            0f,
            intArrayOf(ContextCompat.getColor(context, R.color.transparent), ContextCompat.getColor(context, R.color.flow_black_14)),
            positions,
            Shader.TileMode.CLAMP
        )
    }

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    init {
        val typed = context.obtainStyledAttributes(attrs, R.styleable.FastBackgroundView)
        fastForward = typed.getBoolean(R.styleable.FastBackgroundView_bgFastForward, false)
        typed.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Example: a height of 90 gives radius 60, so the circle spans y from -15 to 105 and is
        // clipped to the view.
        val radius = height * FAST_HEIGHT_RATIO
        val cx: Float
        if (fastForward) {
            paint.shader = fastForwardGradient
            // Forward centres the circle one radius from the left edge; with radius 60 it covers x
            // 0 to 120.
            cx = radius
        } else {
            paint.shader = fastBackGradient
            // Rewind mirrors forward: with width 300 and radius 60, cx is 240, so the circle
            // touches the right edge.
            cx = width - radius
        }

        canvas?.drawCircle(cx, height / 2f, radius, paint)
    }

}

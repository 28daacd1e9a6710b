/*
 * Paints one soft shadow circle at the left or right edge, choosing the side once from the
 * bgFastForward attribute in init. onDraw takes the matching lazy gradient and draws a circle
 * whose radius is two thirds of the height, centred vertically, so it extends past the top and
 * bottom. Both gradients read width on first use, so they keep the size the view had at its first
 * draw.
 */
package com.callaria.superclass.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.callaria.superclass.videoplayer.R

/**
 * 快进快退背景区域图
 */
class VideoPlayerFastBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Dark at x=0 fading to transparent at x=width; width is read only once, on first draw, so
     * later resizes keep this first gradient.
     */
    private val fastForwardGradient: LinearGradient by lazy {
        LinearGradient(
            0F, 0F,
            width.toFloat(), 0F,
            ContextCompat.getColor(context, R.color.video_black_14)
                .let { intArrayOf(it, ContextCompat.getColor(context, R.color.transparent)) },
            gradientPositions,
            Shader.TileMode.CLAMP
        )
    }
    /**
     * Mirror of the forward gradient: transparent on the left, dark at the right edge.
     */
    private val fastBackGradient: LinearGradient by lazy {
        LinearGradient(
            0F, 0F,
            width.toFloat(), 0F,
            ContextCompat.getColor(context, R.color.transparent)
                .let { intArrayOf(it, ContextCompat.getColor(context, R.color.video_black_14)) },
            gradientPositions,
            Shader.TileMode.CLAMP
        )
    }
    private val paint: Paint by lazy {
        Paint()
            .apply {
                isAntiAlias = true
                style = Paint.Style.FILL
            }
    }

    /**
     * Declared after the gradients that use it, but those are lazy and first built in onDraw,
     * after construction has set this array.
     */
    private val gradientPositions = floatArrayOf(0F, 1.0F)

    companion object {
        // Example: a height of 90 px gives a radius of 60, so the circle is 120 px tall and runs
        // 15 px past the top and bottom.
        private const val ARROW_RATIO = 2F / 3F
    }

    private val fastForward: Boolean

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.VideoPlayerFastBackgroundView
        )
        // Falls back to the backward style when the attribute is absent.
        fastForward = array.getBoolean(R.styleable.VideoPlayerFastBackgroundView_bgFastForward, false)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height * ARROW_RATIO
        if (fastForward) {
            paint.shader = fastForwardGradient
            canvas.drawCircle(radius, (height / 2F), radius, paint)
        } else {
            paint.shader = fastBackGradient
            // The backward circle sits one radius in from the right edge, so it touches that edge.
            canvas.drawCircle(width - radius, (height / 2F), radius, paint)
        }
    }
}

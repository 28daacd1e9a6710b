/*
 * Draws six blurred white dots that orbit the view's center, each with its own random size,
 * distance and speed. Each star's geometry is rolled again whenever the view's size changes, and
 * onDraw places it by its current angle. Each star's infinite animator rewrites that angle and
 * invalidates the view on every frame, and animators run only while the view is attached and
 * shown.
 */
package com.syrabex.framework.uikit.volumepop

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

class StarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 存储六个星星的位置和大小
    private val stars = mutableListOf<Star>()

    // 用于绘制星星的画笔
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        maskFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
    }

    // 内部类，用于表示星星
    inner class Star(private val index: Int) {
        private var angle: Float = 0f
        private var radius: Float = 0f
        private var size: Float = 0f
        private var animator: ValueAnimator? = null

        fun initialize(width: Int, height: Int) {
            // 大小随机化
            size = min(width, height) / 20f + Random.nextFloat() * (min(width, height) / 10f - min(width, height) / 20f)
            // 距离随机化
            val maxSize = min(width, height) / 10f
            // Subtracting the largest diameter keeps stars inside the view: 200×200 gives 180, so
            // the radius falls between 72 and 90.
            val minRadius = min(width - maxSize, height - maxSize) * 0.4f
            val maxRadius = min(width - maxSize, height - maxSize) / 2f
            radius = minRadius + Random.nextFloat() * (maxRadius - minRadius)
            // 初始角度随机化
            angle = Math.toRadians((index * 60f + (Random.nextFloat() * 30f - 15f)).toDouble()).toFloat()
        }

        fun draw(canvas: Canvas, centerX: Float, centerY: Float, paint: Paint) {
            val x = (centerX + radius * cos(angle)).toFloat()
            val y = (centerY + radius * sin(angle)).toFloat()
            canvas.drawCircle(x, y, size / 2, paint)
        }

        fun startAnimation() {
            // Stopping first keeps the attach and visibility callbacks from stacking animators on
            // one star.
            stopAnimation()
            val duration = (Random.nextInt(1500) + 1500).toLong()
            animator = ValueAnimator.ofFloat(0f, 360f).apply {
                this.duration = duration
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { animation ->
                    this@Star.angle = Math.toRadians(index * 60.0 - animation.animatedValue as Float).toFloat()
                    invalidate()
                }
                start()
            }
        }

        fun stopAnimation() {
            animator?.cancel()
            animator = null
        }
    }

    init {
        // BlurMaskFilter 需要软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // 初始化六个星星
        repeat(6) { index ->
            stars.add(Star(index))
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        stars.forEach { star ->
            star.initialize(w, h)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f

        stars.forEach { star ->
            star.draw(canvas, centerX, centerY, glowPaint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isShown is false while any ancestor is hidden; onVisibilityChanged starts the stars once
        // the view is shown.
        if (isShown) {
            stars.forEach { it.startAnimation() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stars.forEach { it.stopAnimation() }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (isShown) {
            stars.forEach { it.startAnimation() }
        } else {
            stars.forEach { it.stopAnimation() }
        }
    }
}

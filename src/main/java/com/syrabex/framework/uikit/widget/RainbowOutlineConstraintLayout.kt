/*
 * Draws a pill-shaped outline behind the children: a translucent fill plus a stroked border whose
 * repeating six-colour gradient turns around the centre. onSizeChanged sets the stroke width,
 * builds the gradient and border path, and starts a looping ValueAnimator. Each animator frame
 * stores borderOffset and invalidates. dispatchDraw then turns that offset into a gradient
 * rotation and draws the children on top. The animator is cancelled on detach and restarted on
 * attach once the view has a size.
 */
package com.syrabex.framework.uikit.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.color

open class RainbowOutlineConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Runs from 0 to 2 × (width + height) in each 5-second cycle and is set only by the animator.
     */
    private var borderOffset = 0f
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Reassigned on every size change and rotated through its local matrix in dispatchDraw.
     */
    private lateinit var borderGradient: LinearGradient
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPath = Path()

    private val logTag = "CustomFrameLayout"

    private var borderAnimator: ValueAnimator? = null

    init {
        initFillPaint()
    }

    private fun createBorderGradient() {
        // The gradient span equals the animator's range, and REPEAT tiles it so the colours
        // continue past that length.
        borderGradient = LinearGradient(
            0f, 0f, 2f * (width + height), 0f,
            intArrayOf(
                Color.parseColor("#9EEFFF"),
                Color.parseColor("#41B0FF"),
                Color.parseColor("#9988FD"),
                Color.parseColor("#9EEFFF"),
                Color.parseColor("#41B0FF"),
                Color.parseColor("#9988FD")
            ),
            null, Shader.TileMode.REPEAT
        )
        borderPaint.shader = borderGradient
    }

    private fun startBorderAnimation() {
        Log.d(logTag, "Starting border animation...")
        // Cancels the previous animator so that a resize leaves only one running.
        borderAnimator?.cancel()
        borderAnimator = ValueAnimator.ofFloat(0f, 2f * (width + height)).apply {
            duration = 5000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                borderOffset = it.animatedValue as Float
                Log.d(logTag, "borderOffset updated: $borderOffset")
                invalidate()
            }
            start()
            Log.d(logTag, "Animator started: running = ${this.isRunning}")
        }
    }

    private fun updateBorderPath(w: Int, h: Int) {
        // Insetting by half the stroke keeps the whole stroke inside the view; strokeWidth must
        // already be set, which onSizeChanged does first.
        val halfStrokeWidth = borderPaint.strokeWidth / 2

        val rect = RectF(
            halfStrokeWidth, halfStrokeWidth, w - halfStrokeWidth, h - halfStrokeWidth
        )
        // 计算圆角半径为高度的一半
        val radius = (h / 2).toFloat()

        borderPath.reset()
        borderPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
    }

    protected open fun initFillPaint() {
        fillPaint.color = color(R.color.theme_color_white_a95)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // 保存canvas的状态
        val layerId = canvas.save()
        val halfStrokeWidth = borderPaint.strokeWidth / 2
        val rect = RectF(
            halfStrokeWidth,
            halfStrokeWidth,
            width.toFloat() - halfStrokeWidth,
            height.toFloat() - halfStrokeWidth
        )

        val radius = (height / 2).toFloat()

        // 创建一个圆角矩形路径
        val path = Path()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)

        // 先绘制填充色
        canvas.drawPath(path, fillPaint)

        // 准备Matrix来动态改变渐变位置
        val matrix = Matrix()
        val maxBorderOffset = 2f * (width + height)
        // Maps the offset to one full turn per cycle: for a 200 × 50 view the range is 500, so an
        // offset of 125 rotates the gradient 90° about the centre.
        val rotationAngle = (borderOffset / maxBorderOffset) * 360
        matrix.setRotate(rotationAngle, rect.centerX(), rect.centerY())

        borderGradient.setLocalMatrix(matrix) // 应用Matrix到渐变上

        // 绘制边框
        canvas.drawPath(borderPath, borderPaint)

        // 恢复canvas的状态
        canvas.restoreToCount(layerId)
        Log.d(logTag, "borderOffset = $borderOffset")
        // Children draw after the fill and border, so they appear on top of both.
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        borderPaint.style = Paint.Style.STROKE
        // The stroke is 8% of the height, so a 50 px tall view gets a 4 px stroke inset by 2 px.
        borderPaint.strokeWidth = height.toFloat() * 0.08f
        createBorderGradient()
        updateBorderPath(w, h)
        startBorderAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only if an animator already exists, which means onSizeChanged has run.
        if (borderAnimator != null && width > 0 && height > 0) {
            startBorderAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        borderAnimator?.cancel()
        super.onDetachedFromWindow()
    }
}

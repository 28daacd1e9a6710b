/*
 * Paints a translucent, inner-blurred white rounded background and a gradient border that keeps
 * rotating, then draws the children on top. A size change rebuilds the gradient and border path
 * from the new width and height and restarts the looping animator. The animator's updates set
 * borderOffset and invalidate, so dispatchDraw can turn the offset into a gradient rotation.
 * Attach restarts the loop when a size already exists, and detach cancels it.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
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
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.core.graphics.ColorUtils

import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.toDp

open class CustomFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var bgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)  // 背景画笔
    private var borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)  // 边框画笔
    private lateinit var borderGradient: LinearGradient
    private var borderPath: Path = Path()  // 边框路径
    private var borderOffset: Float = 0f  // 动画偏移值
    private val TAG = "CustomFrameLayout"
    private var borderAnimator: ValueAnimator? = null  // 当前边框动画

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)  // 使用软件加速
        // initializePaints is open and runs from init, so a subclass override executes before that
        // subclass's own property initializers have run.
        initializePaints()
    }

    // 初始化画笔
    protected open fun initializePaints() {
        // 背景画笔
        bgPaint.color = ColorUtils.setAlphaComponent(Color.WHITE, (0.9 * 255).toInt())
        bgPaint.maskFilter = BlurMaskFilter(15f, BlurMaskFilter.Blur.INNER)

        // 边框画笔
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = R.dimen.dp_6.dimenPx().toDp().toFloat()

    }

    // 创建流动渐变
    private fun createBorderGradient() {
        // The gradient spans 2 × (width + height) with the three colors listed twice and REPEAT
        // tiling; at 300 × 100 that is 800 px, one color trio per 400 px.
        borderGradient = LinearGradient(
            0f, 0f, 2f * (width + height), 0f,
            intArrayOf(
                Color.parseColor("#9EEFFF"), Color.parseColor("#41B0FF"), Color.parseColor("#9988FD"),
                Color.parseColor("#9EEFFF"), Color.parseColor("#41B0FF"), Color.parseColor("#9988FD")
            ), null, Shader.TileMode.REPEAT
        )
        borderPaint.shader = borderGradient
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        createBorderGradient()  // 创建边框渐变
        updateBorderPath(w, h)  // 更新边框路径
        startBorderAnimation()  // 开始边框流动动画
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A reattached view whose size is unchanged gets no new onSizeChanged call, so the loop is
        // restarted here with the existing gradient and path.
        if (width > 0 && height > 0) {
            startBorderAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        borderAnimator?.cancel()
        borderAnimator = null
        super.onDetachedFromWindow()
    }

    /**
     * A stroke is centered on its path, so insetting by half the stroke width keeps the whole
     * border inside the view bounds.
     */
    private fun updateBorderPath(w: Int, h: Int) {
        // 确保边框路径不越界
        val borderRect = RectF(
            borderPaint.strokeWidth / 2,
            borderPaint.strokeWidth / 2,
            w - borderPaint.strokeWidth / 2,
            h - borderPaint.strokeWidth / 2
        )
        // Half the height as corner radius gives fully rounded ends when the view is wider than
        // tall, e.g. height 100 gives radius 50.
        val radius = (h / 2).toFloat()

        borderPath.reset()
        borderPath.addRoundRect(borderRect, radius, radius, Path.Direction.CW)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // 1. 绘制背景区域
        val saveCount = canvas.save()

        // 确保背景区域不越界
        val bgRect = RectF(
            borderPaint.strokeWidth / 2,
            borderPaint.strokeWidth / 2,
            width.toFloat() - borderPaint.strokeWidth / 2,
            height.toFloat() - borderPaint.strokeWidth / 2
        )
        val bgRadius = (height / 2).toFloat()
        val bgPath = Path().apply { addRoundRect(bgRect, bgRadius, bgRadius, Path.Direction.CW) }

        canvas.drawPath(bgPath, bgPaint)  // 绘制背景

        // 2. 绘制流动的渐变边框
        val matrix = Matrix()
        // The offset is scaled to a fraction of the animator range and then to degrees around the
        // background center, e.g. 400 of 800 rotates the gradient 180°, so each 5 s cycle is one
        // full turn.
        matrix.setRotate(borderOffset / (2f * (width + height)) * 360, bgRect.centerX(), bgRect.centerY())  // 旋转渐变
        // borderGradient is lateinit and only assigned in onSizeChanged, so drawing here depends
        // on a size having been set first.
        borderGradient.setLocalMatrix(matrix)
        canvas.drawPath(borderPath, borderPaint)    // 绘制边框

        canvas.restoreToCount(saveCount)  // 恢复画布状态

        Log.d(TAG, "borderOffset = $borderOffset")
        // 3. 绘制子视图（保持原有的绘制逻辑）
        super.dispatchDraw(canvas)
    }

    private fun startBorderAnimation() {
        // 创建一个流动动画
        Log.d(TAG, "Starting border animation...")
        // The previous animator is cancelled first so two loops never write borderOffset at once.
        borderAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 2f * (width + height)).apply {
            duration = 5000  // 设置动画时间为 5000ms
            interpolator = LinearInterpolator()  // 线性插值器
            repeatCount = ValueAnimator.INFINITE  // 无限循环动画
            addUpdateListener { animation ->
                borderOffset = animation.animatedValue as Float
                Log.d(TAG, "borderOffset updated: $borderOffset")
                invalidate()  // 更新视图，触发重绘
            }
        }
        animator.start()  // 启动动画
        borderAnimator = animator
        Log.d(TAG, "Animator started: running = ${animator.isRunning}")
    }
}

/*
 * Draws a rounded bar whose filled width follows shownProgress. On each update() a 300 ms animator
 * moves shownProgress toward currentStep / totalSteps. currentStep jumps at once while
 * shownProgress lags behind for drawing. The completion callback fires from update() as soon as
 * the last step is counted, before the bar has finished filling.
 */
package com.ixtavan.syrabex.widget.commonview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 分步进度条：共 totalSteps 步，每次 update() 前进一步（带动画），走满时回调完成监听。
 */
class StepProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var totalSteps: Int = 1
        set(value) {
            // Values below 1 become 1, so the division in update() never divides by zero. For
            // example, 0 becomes 1, and a single update() then fills the bar.
            field = value.coerceAtLeast(1)
            invalidate()
        }

    var currentStep: Int = 0
        private set

    private var completeListener: (() -> Unit)? = null
    private var animator: ValueAnimator? = null
    private var shownProgress = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFC93C") }
    private val rect = RectF()

    fun setCompleteListener(listener: () -> Unit) {
        completeListener = listener
    }

    /** 前进一步；已走满则不再变化 */
    fun update() {
        if (currentStep >= totalSteps) return
        currentStep++
        val target = currentStep.toFloat() / totalSteps
        val done = currentStep >= totalSteps
        animator?.cancel()
        // Starts from the value now drawn, not from the previous step. With 4 steps, a second
        // update() during the first animation goes from wherever the bar is toward 0.5.
        animator = ValueAnimator.ofFloat(shownProgress, target).apply {
            duration = 300
            addUpdateListener {
                shownProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
        if (done) completeListener?.invoke()
    }

    fun release() {
        animator?.cancel()
        animator = null
        completeListener = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        rect.set(0f, 0f, width * shownProgress, h)
        canvas.drawRoundRect(rect, h / 2, h / 2, paint)
    }
}

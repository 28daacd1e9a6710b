/*
 * Draws a filled circle with a centered integer and counts that integer down to zero.
 * setCountDownTime starts a ValueAnimator whose updates store the value and redraw. The
 * isAnimating flag blocks new starts until the run ends or stop resets the view to 0. Both colors
 * come from the word-board content styleable.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.ixtavan.syrabex.course.R

class LiveCourseRealStudentWordBoardCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 定义背景画笔和文字画笔
    private val backgroundPaint: Paint
    private val textPaint: Paint

    // 当前倒计时数字
    private var currentNumber: Int = 0
    private var isAnimating = false

    private var animator: android.animation.ValueAnimator? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveCourseRealStudentWordBoardContentView)
        // 初始化背景画笔
        backgroundPaint = Paint().apply {
            color = Color.parseColor("#330BAAFF")
            color = typedArray.getColor(R.styleable.LiveCourseRealStudentWordBoardContentView_backgroundTintColor, Color.parseColor("#330BAAFF"))
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        // 初始化文字画笔
        textPaint = Paint().apply {
            color = typedArray.getColor(R.styleable.LiveCourseRealStudentWordBoardContentView_textColor, Color.parseColor("#FF0BAAFF"))
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
        typedArray.recycle()

    }

    // 设置倒计时时间
    fun setCountDownTime(number: Int) {
        // Requests are ignored while a countdown runs or when the number lies outside 0..100.
        if (isAnimating || number < 0 || number >= 101) {
            return
        }
        // 设置倒计时的初始值
        currentNumber = number
        isAnimating = true

        // 开始倒计时动画
        val animator = android.animation.ValueAnimator.ofInt(number, 0)
        // One second per step, e.g. 5 gives 5000 ms; 0 gives a zero-length run that ends at once
        // and clears the flag.
        animator.duration = number * 1000L  // 每秒递减一次
        animator.addUpdateListener { animation ->
            currentNumber = animation.animatedValue as Int
            invalidate()  // 触发重绘
        }
        animator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            // Clearing the flag here is what lets the next setCountDownTime call start.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                isAnimating = false
            }
            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })
        animator.start()

        this.animator = animator
    }

    fun stop() {
        animator?.cancel()
        // Set directly as well, so the view is ready for a new countdown even when no animator was
        // running.
        isAnimating = false
        currentNumber = 0
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Size comes only from the minimum size plus padding, so wrap_content leaves no room for
        // the text unless a minimum or exact size is set.
        var desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight
        var desiredHeight = suggestedMinimumHeight + paddingTop + paddingBottom
        var width = resolveSize(desiredWidth, widthMeasureSpec)
        var height = resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 设置背景圆形
        val width = this.width / 2f
        val height = this.height / 2f
        // The circle fits the shorter side, e.g. 80 × 60 gives radius 30 centered at (40, 30).
        val radius = Math.min(this.width, this.height) / 2f

        // 绘制圆形背景
        canvas.drawCircle(width, height, radius, backgroundPaint)

        // 设置倒计时文字
        textPaint.textSize = Math.min(this.width, this.height) / 2f  // 设置文字大小
        val textHeight = textPaint.descent() - textPaint.ascent()
        // Shifts the baseline so the text box is vertically centered: ascent −22 and descent 6
        // give height 28 and offset 14 − 6 = 8 below center.
        val textOffset = textHeight / 2 - textPaint.descent()

        // 绘制倒计时数字
        canvas.drawText("$currentNumber", width, height + textOffset, textPaint)
    }
}

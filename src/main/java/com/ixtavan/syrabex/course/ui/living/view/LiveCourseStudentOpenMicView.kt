/*
 * Draws three rounded green bars rising from the bottom edge and moves their heights at random,
 * like a live microphone level meter. A Handler task reposts itself every 200 ms, picks a new
 * target fraction for each bar and retargets that bar's SpringAnimation. Each spring works in
 * pixels, while barHeights stores fractions of the view height that onDraw reads. Attach and
 * visibility callbacks start the loop when the view is shown, and stop it and cancel the springs
 * when the view is detached or hidden.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import kotlin.random.Random

class LiveCourseStudentOpenMicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val TAG = "LiveCourseOpenMicView"
    // 画笔：填充矩形的画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF00CC66.toInt()
        style = Paint.Style.FILL // 确保填充样式
    }

    // 3个柱条的高度比例（相对于View高度），初始值可均为0.3
    private var barHeights = FloatArray(3) { 0.3f }//0.3f 显示的是3个点
    // 每个柱条的目标高度（0~1之间）
    private var targetHeights = FloatArray(3) { 0.3f }
    // 每个柱条的弹簧动画控制器（流畅动画）
    private val animators = Array(3) { i ->
        SpringAnimation(FloatValueHolder(barHeights[i])).apply {
            spring = SpringForce().apply {
                dampingRatio = 0.5f  // 带轻微反弹的阻尼比
                stiffness = 200f
            }
            // Springs run in pixel units, so the value is divided by the current height to store a
            // fraction; in a 50 px tall view, a value of 40 stores 0.8.
            addUpdateListener { _, value, _ ->
                barHeights[i] = value / height // 将动画值转换为相对于View高度的比例
                Log.d(TAG, "Bar $i new height: $value")
                invalidate() // 刷新视图
            }
        }
    }
    // 用于控制更新间隔的 Handler
    private val handler = Handler()
    private val updateInterval = 200L
    /**
     * Stays 0 until onSizeChanged runs, so a draw before the first layout gives zero-width bars.
     */
    private var barWidth = 0f

    private val minHeight: Float
        get() = 0.1f

    // 定期更新 targetHeights 并驱动动画
    private fun startUpdating() {
        // 避免多次启动时叠加多个更新循环
        handler.removeCallbacksAndMessages(null)
        // The task reposts itself at the end of each run, so it keeps going until
        // removeCallbacksAndMessages clears it.
        handler.post(object : Runnable {
            override fun run() {
                barHeights.indices.forEach { i ->
                    // 生成一个随机目标高度，保持在0.3到1之间
                    targetHeights[i] = Random.nextFloat() * 0.7f + 0.3f // 保证最小值为0.3
                    if (targetHeights[i] < minHeight) {
                        targetHeights[i] = minHeight
                    }
                    Log.d(TAG, "Bar $i - Target Height: ${targetHeights[i]}")
                    // 根据目标高度调整阻尼比和刚度，增强动画反馈
                    val spring = animators[i].spring
                    // Both values are fractions, so the direction is judged before any conversion
                    // to pixels.
                    if (targetHeights[i] > barHeights[i]) {
                        // 向上移动时，使用较小的阻尼比，以实现快速启动
                        spring.dampingRatio = 0.5f
                        spring.stiffness = 200f
                    } else {
                        // 向下移动时，使用较大的阻尼比，以减少反弹
                        spring.dampingRatio = 0.6f
                        spring.stiffness = 150f
                    }
                    // 更新动画的起始值和目标值
                    animators[i].setStartValue(barHeights[i] * height)
                    // Starting from the current displayed height lets the bar move on from where
                    // it is now; with height 50, a bar at 0.4 and a target of 0.9 springs from 20
                    // px to 45 px.
                    animators[i].animateToFinalPosition(targetHeights[i] * height)
                }
                handler.postDelayed(this, updateInterval) // 每隔200ms更新一次目标高度
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only starts when VISIBLE; otherwise the loop waits for setVisibility or
        // onVisibilityChanged.
        if (visibility == VISIBLE) {
            startUpdating()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching stops both the repost loop and the springs, so nothing keeps invalidating a
        // view that has left the window.
        handler.removeCallbacksAndMessages(null) // 移除所有回调，防止内存泄漏
        // 取消所有正在运行的动画
        animators.forEach { it.cancel() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 将假设画布（View）被划分为5个矩形，其中3个显示为矩形，另外2个作为空白占位符
        val maxHeight = height.toFloat() // 最大高度即为View的高度，柱条可以占满整个View高度
        // 每个矩形区域的宽度为 View 宽度的五分之一
        val rectWidth = width / 5f
        // 为了实现矩形的圆角化绘制，这里我们计算了一个圆角半径。半径的选择为矩形宽度的一半，以获得最大的圆角效果。
        val cornerRadius = barWidth / 2f
        // 遍历3个柱条
        barHeights.indices.forEach { i ->
            val left =
                i * rectWidth + i * (barWidth * 2) / 3// 计算左边界
            // With width 100, rectWidth and barWidth are both 20, so left is i*20 + i*13.33 and
            // the bars span 0–20, 33.3–53.3 and 66.7–86.7.
            val right = left + barWidth // 矩形的右边界
            // With height 50 and a fraction of 0.3, top is 35, so the bar covers the bottom 15 px.
            val top = height - (maxHeight * barHeights[i])  // 计算上边界，矩形的高度基于此位置向下扩展
            val bottom = height.toFloat() // 矩形的底部始终为View的底部
            Log.d(
                TAG,
                "Bar $i - Left: $left, Right: $right, Top: $top, Bottom: $bottom, Height: ${barHeights[i]}"
            )
            canvas.drawRoundRect(RectF(left, top, right, bottom), cornerRadius, cornerRadius, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // onDraw also halves this value to get the corner radius.
        barWidth = w / 5f // 每个柱条宽度占View宽度的20%
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // 隐藏时停止更新
        if (!isShown) {
            // isShown also accounts for the ancestors' visibility and attachment, so hiding a
            // parent stops this view's loop too.
            handler.removeCallbacksAndMessages(null)
            animators.forEach { it.cancel() }
        } else {
            startUpdating() // 显示时启动更新
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // 根据可见性启动或停止更新
        if (visibility == VISIBLE && isAttachedToWindow && isShown) {
            // Calling this while a loop already runs starts no second loop, because startUpdating
            // first removes pending callbacks.
            startUpdating()
        } else {
            // Any other case, including INVISIBLE, GONE or not yet attached, stops the loop and
            // cancels the springs.
            handler.removeCallbacksAndMessages(null)
            animators.forEach { it.cancel() }
        }
    }

}

/*
 * Draws seven rounded bars that mirror around the middle bar and whose heights follow volume
 * samples through spring animations. updateVolumes maps four samples onto the seven bars, scales
 * each against maxValue and the view height, tunes that bar's spring by direction and retargets
 * its animation. Each animation's update listener writes barHeights and invalidates, and onDraw
 * paints from barHeights alone. barWidth stays 0 until onSizeChanged runs, so bars have no width
 * or minimum before layout. Detaching cancels all animations.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class LiveCourseRealStudentWordBoardMicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs), OnVolumeSampledListener {

    private val TAG = "LiveCourseRealStudentWordBoardMicView"

    /**
     * updateVolumes loops over a fixed 7 with a seven-entry index map, so this count and that code
     * must agree.
     */
    private val barCount = 7
    private var barWidth = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#BF50FF")
        style = Paint.Style.FILL
    }

    /**
     * Written only by the spring update listeners and read by onDraw; values are pixel heights
     * including both round caps.
     */
    private var barHeights = FloatArray(barCount) { 0f }
    private var targetHeights = FloatArray(barCount) { 0f }
    /**
     * Set from maxValue and floored at 1, so the scaling in updateVolumes never divides by zero.
     */
    private var maxVolume = 100

    /**
     * Each animator uses the spring at the same index; updateVolumes overwrites its damping and
     * stiffness on every call.
     */
    private val springForces: Array<SpringForce> = Array(barCount) {
        SpringForce(0f).apply {
            dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
            stiffness = SpringForce.STIFFNESS_MEDIUM
        }
    }
    private val animators: Array<SpringAnimation> = Array(barCount) { i ->
        SpringAnimation(FloatValueHolder()).apply {
            spring = springForces[i]
            addUpdateListener { _, value, _ ->
                barHeights[i] = value
                invalidate()
            }
        }
    }

    private val centerY: Float
        get() = height / 2f
    /**
     * Tied to barWidth, so the shortest bar is a dot whose diameter equals the bar width.
     */
    private val minHeight: Float
        get() = barWidth

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Seven bars and six gaps of equal width fill the view: w = 130 gives barWidth 10, bar i
        // starting at 20*i and the last ending at 130.
        barWidth = w.toFloat() / (2f * barCount - 1)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val startX = 0f
        barHeights.forEachIndexed { index, height ->
            val left = startX + index * (barWidth * 2f)
            val right = left + barWidth
            val centerX = left + barWidth / 2f
            // Taller bars are a rectangle plus two caps of radius barWidth/2, so the total equals
            // height: with height 40 and barWidth 10 the rectangle spans centerY±15 and the caps
            // reach centerY±20.
            if (height <= minHeight) {
                canvas.drawCircle(centerX, centerY, barWidth / 2f, paint)
            } else {
                // 矩形主体
                val top = centerY - height / 2f + barWidth / 2f
                val bottom = centerY + height / 2f - barWidth / 2f
                canvas.drawRect(left, top, right, bottom, paint)
                // 上面圆头
                canvas.drawCircle(centerX, centerY - height / 2f + barWidth / 2f, barWidth / 2f, paint)
                // 底部圆头
                canvas.drawCircle(centerX, centerY + height / 2f - barWidth / 2f, barWidth / 2f, paint)
            }
        }
    }

    // volumes 中取前4个数字
    // 顺序：volumes[3], volumes[2], volumes[1], volumes[0], volumes[1], volumes[2], volumes[3]
    override fun updateVolumes(volumes: List<Int>, maxValue: Int) {
        // An empty list leaves every bar animating toward its previous target.
        if (volumes.isEmpty()) return

        maxVolume = maxValue.coerceAtLeast(1)
        val sampled = volumes.take(4).toMutableList()
        // Short lists are padded with zeros so the index map always finds four entries.
        while (sampled.size < 4) sampled.add(0)

        // 根据下标映射到7个柱子位置
        val mapIndices = listOf(3, 2, 1, 0, 1, 2, 3)

        for (i in 0 until 7) {
            val index = mapIndices[i]
            val raw = sampled.getOrElse(index) { 0 }
            val animator = animators[i]
            val currentValue = barHeights[i]
            // Example: raw 500, maxVolume 1000, view height 80 gives 40; the floor below keeps
            // quiet bars at dot size.
            var newValue = raw.toFloat() / maxVolume * height
            newValue = newValue.coerceAtLeast(minHeight)
            val spring = animator.spring
            // Rising bars get a much stiffer, bouncier spring than falling ones, so peaks jump up
            // quickly and settle back more gently.
            if (newValue > currentValue) {
                // 增加趋势：波动大，强跟随
                spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
                spring.stiffness = 2000f // 适度提高弹性
            } else {
                // 回弹趋势：收缩快
                spring.dampingRatio = 0.6f
                spring.stiffness = SpringForce.STIFFNESS_MEDIUM
            }
            // Retargets a running animation from its current value instead of restarting from
            // zero.
            animator.animateToFinalPosition(newValue)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops update listeners from invalidating the view after it leaves the window.
        animators.forEach { it.cancel() }
    }

    fun setBarColor(color: Int) {
        paint.color = color
        invalidate()
    }

}

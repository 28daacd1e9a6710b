/*
 * Draws seven rounded bars, mirrored around the middle one, that spring toward heights derived
 * from sampled volumes. updateVolumes turns up to four volumes into seven targets and hands each
 * to that bar's SpringAnimation. Each animation frame writes into barHeights and invalidates, and
 * onDraw paints whatever barHeights holds. Until onSizeChanged and layout give the view a size,
 * bars draw with zero size.
 */
package com.syrabex.framework.uikit.wordboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class WordBoardMicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs), WordBoardVolumeSampledListener {
    private val tag = "LiveCourseRealStudentWordBoardMicView"
    /**
     * Set from the width in onSizeChanged; it is also the gap between bars and the minimum bar
     * height.
     */
    private var barWidth = 0f
    //动画中心线y（控件中心y）
    private val centerY: Float
        get() = height / 2f
    //(动画)矩形到圆形的变换触发高度
    private val minHeight: Float
        get() = barWidth

    //当前各个条柱的高度
    private var barHeights = FloatArray(7) { 0f }

    //目标高度集合
    private var targetHeights = FloatArray(7) { 0f }

    //最大音量，默认100
    private var maxVolume = 100

    // 每个条柱的弹簧力参数
    private val springForces = Array(7) {
        SpringForce(0f).apply {
            dampingRatio = 0.5f
            stiffness = 1500f
        }

    }
    /**
     * Each FloatValueHolder starts at 0, so bars grow from nothing on the first update.
     */
    private val springAnimations =
        Array(7) { i ->
            SpringAnimation(FloatValueHolder()).apply {
                spring = springForces[i]
                addUpdateListener { animation, value, velocity ->
                    updateBarHeight(i, animation, value, velocity)
                }
            }
        }

    private fun updateBarHeight(index: Int, animation: DynamicAnimation<*>, value: Float, velocity: Float) {
        barHeights[index] = value
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops pending frames so no more invalidate calls come from the animations once the view
        // is detached.
        springAnimations.forEach { it.cancel() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var startX = 0f
        barHeights.forEachIndexed { index, height ->
            // 绘制左右半圆
            val centerX = startX + barWidth / 2
            // At or below barWidth a bar is a single dot; updateVolumes never targets less than
            // barWidth.
            if (height <= minHeight) {
                //左右两侧各半圆
                canvas.drawCircle(centerX, centerY, barWidth / 2, barPaint)
            } else {
                // The rectangle is cut by half a bar width at each end and capped with circles, so
                // the pill spans exactly height: barWidth 10, height 50 and centerY 50 give a rect
                // from 30 to 70 and caps reaching 25 to 75.
                canvas.drawRect(startX, centerY - height / 2 + barWidth / 2, startX + barWidth, centerY + height / 2 - barWidth / 2, barPaint)
                canvas.drawCircle(centerX, centerY - height / 2 + barWidth / 2, barWidth / 2, barPaint)
                canvas.drawCircle(centerX, centerY + height / 2 - barWidth / 2, barWidth / 2, barPaint)
            }
            // With w = 130, barWidth is 10 and the bars start at 0, 20, …, 120, the last ending at
            // 130.
            startX += barWidth * 2
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //单个条柱宽度：7根条柱与6个等宽间隙共占13份宽度
        barWidth = w / 13f
    }

    private val barPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#BF50FF")
        style = Paint.Style.FILL
    }

    fun setBarColor(@ColorInt color: Int) {
        barPaint.color = color
        invalidate()
    }

    override fun updateVolumes(volumes: List<Int>, maxValue: Int) {
        if (volumes.isEmpty()) {
            return
        }
        maxVolume = maxValue.coerceAtLeast(1)

        // 生成归一化数据（4→7扩展）
        val normalizedData = volumes.take(4).toMutableList()
        // Fewer than four volumes are padded with silence; any beyond four are dropped.
        while (normalizedData.size < 4) {
            normalizedData += 0
        }

        // 对归一化数据进行左右对称处理
        for (i in 0 until 7) {
            // 对称索引：0→3, 1→2, 2→1, 3→0, 4→1, 5→2, 6→3
            val symmetricIndex = when (i) {
                0 -> 3
                1 -> 2
                2 -> 1
                3 -> 0
                4 -> 1
                5 -> 2
                6 -> 3
                else -> 0
            }
            // volumes[0] drives the middle bar and volumes[3] the two outer bars.
            val target = normalizedData[symmetricIndex]
            // 转换目标高度：0-maxVolume → 0-viewHeight
            var targetHeight = target.toFloat() / maxVolume * height
            // With height 100 and maxValue 100, volume 30 targets 30, while volume 5 is raised to
            // barWidth, for example 10, and shows as a dot.
            if (targetHeight < minHeight) {
                targetHeight = minHeight
            }

            //3.更新动画目标
            springAnimations[i].spring.apply {
                // Rising bars get a stiffer, bouncier spring than falling ones.
                if (targetHeight > barHeights[i]) {  //从小往大变 更加灵

                    dampingRatio = 0.5f

                    stiffness = 2000f
                } else {
                    dampingRatio = 0.6f

                    stiffness = 1500f
                }
            }
            // Starts the animation if idle or retargets it in flight, so bars move on from their
            // current height.
            springAnimations[i].animateToFinalPosition(targetHeight)
        }
    }
}

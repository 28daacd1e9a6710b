/*
 * Draws a sine wave along one edge of every valid answer quadrilateral, plus a numbered badge tied
 * to the first answer. It works like CrossLineRender, except that each line is a wave traced pixel
 * by pixel into one reused Path, and the badge sits slightly higher. The base onLayoutChange
 * supplies the pixel points; the override then positions the badge, which also becomes a touch
 * target.
 */
package com.valdenix.study2.ui.view.correct.render.componet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.MotionEvent
import com.valdenix.study2.R
import com.valdenix.study2.ui.drawable.NumSignDrawable
import com.valdenix.study2.ui.uistate.WriteRenderCorrectUIState
import com.valdenix.study2.ui.uistate.WriteSubjectAnswerUIState
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.getDp
import kotlin.math.PI
import kotlin.math.sin

/**
 * 渲染(xx)波浪线渲染层
 */
class WaveRender(context: Context, subjectUIState: WriteRenderCorrectUIState) : AbsRender(context, subjectUIState) {

    /**
     * The wave's stroke width, wavelength and amplitude are all in pixels converted from dp.
     */
    private val strokeWidth = getDp(2)
    private val wavelength = getDp(20)
    private val amplitude = getDp(1)

    /** 波浪线画笔 */
    private val wavePaint = Paint().apply {
        val c = R.color.color6CE0AA
        color = context.getCompatColor(c)
        style = Paint.Style.STROKE
        isAntiAlias = true
        this.strokeWidth = this@WaveRender.strokeWidth.toFloat()
    }
    /** n画笔 */
    private val numSignDrawable = NumSignDrawable(context).apply {
        val c = R.color.color6CE0AA
        selectedBgColor = context.getCompatColor(c)
    }
    /** 尺寸 */
    private val signSize = Rect(0, 0, getDp(22), getDp(25))
    /** 路径 */
    private val wavePath = Path()
    /** 绘制大小 */
    private val signBounds = Rect()
    /** 绘制偏移，控制偏移多少 */
    private val offset = getDp(2)

    init {
        val text = subjectUIState.answerList.getOrNull(0)?.let {
            (it.numSign + 1).toString()
        } ?: "1"
        numSignDrawable.text = text
        val isSelect = subjectUIState.answerList.getOrNull(0)?.isSelected ?: false
        numSignDrawable.isSelected = isSelect
    }

    /**
     * 绘制斜波
     *
     * 即绘制在一条斜线上的波(参考word,pdf标记)
     */
    private fun drawWave(path: Path, x1: Float, y1: Float, x2: Float, y2: Float) {
        // The path starts exactly on the edge; the first lineTo then steps onto the wave.
        path.moveTo(x1, y1) // 设置起始点
        var x0 = x1 // 起始点初始化为起始点横坐标
        // Steps one pixel at a time along x; when x2 < x1, only the moveTo happens and nothing
        // visible is drawn.
        while (x0 <= x2) {
            //sin()的参数是弧度，把角度转换为弧度 也就是把一个周期平均分成wavelength多份，x0/wavelength刚好是份数
            var y = amplitude * sin(x0 / wavelength * (2 * PI).toFloat())
            // The whole wave is shifted 2 px down from the edge.
            y += lineY(x0, x1, y1, x2, y2) + 2 //让弧线基于直线
            path.lineTo(x0, y)
            x0++
        }
    }

    /**
     * 求出在某条线上x位置上的y轴坐标
     *
     * @param x0 x轴坐标
     * @param x1 直线上x1点的x轴坐标
     * @param y1 直线上x1点的y值
     * @param x2 直线上x2点的x轴坐标
     * @param y2 直线上x2点的y值
     * @return 得到x0在直线上对应点的y值
     */
    private fun lineY(x0: Float, x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // For example, (100,300) to (200,310) gives k = 0.1 and b = 290, so x0 = 150 maps to 305.
        val k = (y2 - y1) / (x2 - x1) // 计算直线的斜率
        val b = y1 - k * x1 // 根据y1 = kx1 + b计算b
        return k * x0 + b
    }

    /**
     * 触控
     */
    override fun checkTouchEvent(event: MotionEvent): Pair<WriteRenderCorrectUIState, WriteSubjectAnswerUIState>? {
        // Path hits come first; the badge maps to the first answer and cannot be hit until layout
        // places it.
        return super.checkTouchEvent(event) ?: if (this.signBounds.contains(event.x.toInt(), event.y.toInt())) {
            subjectUIState to subjectUIState.answerList[0]
        } else {
            null
        }
    }

    override fun onDraw(canvas: Canvas) {
        pixelPositions.forEach { pairs ->
            pairs.forEach pair@{
                if (it.size < 4) {
                    return@pair
                }
                //波浪线都是画一条
                wavePath.reset()
                // The wave follows the edge from point 3 to point 2, and wavePath is cleared first
                // so that earlier waves are not drawn again.
                drawWave(wavePath, it[3].first.toFloat(), it[3].second.toFloat(), it[2].first.toFloat(), it[2].second.toFloat())
                canvas.drawPath(wavePath, wavePaint)
            }
        }
        //绘制n标识
        numSignDrawable.draw(canvas)
    }

    override fun onLayoutChange(left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayoutChange(left, top, right, bottom)
        //n校验
        pixelPositions.getOrNull(0)?.getOrNull(0)?.let {
            if (it.size < 4) {
                return
            }
            val startX = (it[3].first - signSize.centerX()).coerceAtLeast(0)
            val startY = it[3].second - signSize.height()
            // Same placement as in CrossLineRender, but raised by offset pixels.
            numSignDrawable.bounds = this.signBounds.apply {
                set(startX, startY - offset, startX + signSize.width(), startY + signSize.height() - offset)
            }
        }
    }
}

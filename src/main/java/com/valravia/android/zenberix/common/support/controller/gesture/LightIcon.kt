/*
 * Draws a brightness icon: a stroked circle at the view center, ringed by eight short ticks spaced
 * 45 degrees apart. setProgress maps a 0..1 fraction onto the ticks' rotation, length, thickness
 * and opacity, then invalidates. onDraw only reads those fields. onMeasure supplies the center
 * point everything is drawn around, so drawing before the first measure uses 0,0.
 */
package com.valravia.android.zenberix.common.support.controller.gesture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.baijiahulian.live.ui.flow.utils.ext.getDp

/**
 *  自定义亮度icon，根据亮度变化进度
 */
class LightIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    companion object{
        private val CIRCLE_WIDTH = 2f.getDp()
        private val CIRCLE_RADIUS = 5f.getDp()

        private val BASIC_SPACE = 1.5f.getDp() //基础间距
        /**
         * This is zero, so the gap between the circle and the ticks stays at BASIC_SPACE for every
         * progress value.
         */
        private const val DIFF_SPACE = 0f //差值--最小0
        private val BASIC_LINE_LENGTH = 0.5f.getDp()//基础条线长度
        private val BASIC_LINE_WIDTH = 1.5f.getDp()//基础条线宽度
        private val DIFF_LINE_LENGTH = 0.5f.getDp()//差值--最大0.5
        private val DIFF_LINE_WIDTH = 1f.getDp()//差值--最小1
        private const val LINE_COUNT = 8
        private const val TOTAL_ALPHA = 255
        private const val BASIC_ALPHA= 100 //基础透明度
        private const val CIRCLE_DEGREES = 360f //圆度数
        private const val MAX_COUNT = 0.5f //最大进度是0.5圈，即180度
    }
    /**
     * The circle and the ticks share one paint, so onDraw resets alpha, stroke width and style
     * before drawing each part.
     */
    private var mPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
    }
    private var mRotateDegrees = 0f //旋转角度
    private var mCenterPointerX = 0f
    private var mCenterPointerY = 0f
    private var mSpace = BASIC_SPACE //间距
    private var mLineLength = BASIC_LINE_LENGTH
    private var mLineWidth = BASIC_LINE_WIDTH
    private var mLineAlpha = BASIC_ALPHA
    private var mProgressF = 0f
    private val mMatrix = Matrix()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //画圆圈
        mPaint.alpha = TOTAL_ALPHA
        mPaint.strokeWidth = CIRCLE_WIDTH
        mPaint.style = Paint.Style.STROKE
        canvas?.drawCircle(mCenterPointerX,mCenterPointerY,CIRCLE_RADIUS,mPaint)

        mPaint.style = Paint.Style.FILL
        mPaint.strokeWidth = mLineWidth

        // Each tick starts diagonally up and to the left of the center, beyond the circle radius
        // plus the gap, and extends a further mLineLength on both axes. Rotating this single
        // segment by i*45 degrees plus mRotateDegrees produces the whole ring.
        val startX = mCenterPointerX - CIRCLE_RADIUS - mSpace
        val startY = mCenterPointerY - CIRCLE_RADIUS - mSpace
        val endX = startX - mLineLength
        val endY = startY - mLineLength
        mPaint.alpha = mLineAlpha
        //画条线
        for(i in 0 until LINE_COUNT){
            mMatrix.reset()
            mMatrix.postRotate(mRotateDegrees + (i * 45f),mCenterPointerX,mCenterPointerY)
            // The matrix is reset and applied between save and restore on each pass, so the rotations do not accumulate.
            canvas?.save()
            canvas?.concat(mMatrix)
            canvas?.drawLine(startX,startY,endX,endY,mPaint)
            canvas?.restore()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mCenterPointerX = measuredWidth / 2f
        mCenterPointerY = measuredHeight / 2f
    }

    fun setProgress(progress:Float){
         val progressF = when {
            progress < 0 -> 0F
            progress > 1 -> 1F
            else -> progress
        }
        // A clamped value equal to the current one returns early and skips the redraw.
        if(mProgressF == progressF){
            return
        }
        // Worked example at progress 0.5: rotation is 360*0.5*0.5 = 90 degrees, length is 0.75dp,
        // width is 2dp, and alpha is (155*0.5).toInt()+100 = 177. At progress 1 the ticks have
        // turned 180 degrees and are fully opaque.
        mProgressF = progressF
        //转动度数,旋转180度
        mRotateDegrees = CIRCLE_DEGREES * mProgressF * MAX_COUNT
        mSpace = BASIC_SPACE - DIFF_SPACE * mProgressF
        //变粗变长
        mLineLength = BASIC_LINE_LENGTH + DIFF_LINE_LENGTH * mProgressF
        //变粗变长
        mLineWidth = BASIC_LINE_WIDTH + DIFF_LINE_WIDTH * mProgressF
        //透明度变化
        mLineAlpha = ((TOTAL_ALPHA - BASIC_ALPHA) * mProgressF).toInt() + BASIC_ALPHA
        invalidate() //要刷新
    }
}

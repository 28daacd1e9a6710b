/*
 * Draws a horizontal bar with a translucent white rounded background across the full width. A
 * gradient-filled rounded rectangle sits on it, and its right edge follows a progress fraction.
 * setProgress clamps the fraction and invalidates, and onDraw reads it. The background rect and
 * the gradient are built once, on the first draw, from the view size at that moment.
 */
package com.valravia.android.zenberix.common.support.controller.gesture

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.valravia.android.zenberix_basesdk.R

/**
 *  亮度或者声音调节的进度提示条
 */
class GestureChangeProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var mProgressF = 0F //进度，0-1

    private val mBgPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.flow_white_20)
    }
    private var mProgressPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private var mLinearGradient: LinearGradient? = null
    private var mBgRectF: RectF? = null
    private val mProgressRectF = RectF(0F,0F,0F,0F)
    private val mColors = intArrayOf(
        ContextCompat.getColor(context, R.color.base_white),
        ContextCompat.getColor(context, R.color.flow_7FFFF3),
        ContextCompat.getColor(context, R.color.flow_FFAA68),
        ContextCompat.getColor(context, R.color.flow_FF8B7C),
        ContextCompat.getColor(context, R.color.flow_FF52A1)
    )
    private val mPosition = floatArrayOf(0F, 0.25F, 0.5F, 0.75F, 1.0F)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            //背景
            if(mBgRectF == null) {
                mBgRectF = RectF(0f, height.toFloat(), width.toFloat(), 0F)
            }
            val radius = width.toFloat() / 2
            mBgRectF?.let {
                canvas.drawRoundRect(it, radius, radius, mBgPaint)
            }
            //进度
            if(mLinearGradient == null){
                mLinearGradient = LinearGradient(0f, 0f, width.toFloat(), 0F, mColors, mPosition, Shader.TileMode.CLAMP)
            }
            mProgressPaint.shader = mLinearGradient
            // Only right and top change on each draw; left and bottom keep their initial 0.
            // Example: width 200 and progress 0.3 put the right edge at 60. The fill then shows
            // white through the second color, which sits at 50, and a little toward the third. The
            // gradient always spans the full width, so its colors stay in place rather than
            // stretching with progress.
            mProgressRectF.right = width * mProgressF
            mProgressRectF.top = height.toFloat()

            canvas.drawRoundRect(mProgressRectF, radius, radius, mProgressPaint)
        }
    }


    /**
     * Values outside 0..1 are clamped: -0.2 draws an empty bar and 1.4 draws a full one.
     */
    fun setProgress(progress : Float){
        mProgressF = when {
            progress < 0 -> 0F
            progress > 1 -> 1F
            else -> progress
        }
        invalidate()
    }
}

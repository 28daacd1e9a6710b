/*
 * Draws a three-piece volume glyph from three bitmap resources laid side by side, where the first
 * piece is always opaque and the other two brighten as a progress value rises. setProgress feeds
 * the mProgressF setter, which clamps the value, turns it into alphas for the second and third
 * pieces and invalidates. onMeasure fixes the drawing positions that onDraw then uses, with one
 * shared Paint whose alpha is reset before each bitmap.
 */
package com.valravia.android.zenberix.common.support.controller.gesture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.valravia.android.zenberix_basesdk.R

class VolumeIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : View(context, attrs, defStyleAttr) {

    /**
     * 第一部分x,y坐标
     */
    private var mPartFirstX = 0f
    private var mPartFirstY = 0f

    /**
     * 第二部分x,y坐标
     */
    private var mPartSecondX = 0f
    private var mPartSecondY = 0f

    /**
     * 第三部分部分x,y坐标
     */
    private var mPartThirdX = 0f
    private var mPartThirdY = 0f

    /**
     * Held in 0..1; the setter maps it to alphas in BASIC_ALPHA..TOTAL_ALPHA, each rising linearly
     * over a 0.4-wide band. Example: 0.2 gives second alpha 0.2*204/0.4+51 = 153 and third 51; 0.6
     * gives second 255 and third (0.2*204/0.4)+51 = 153.
     */
    private var mProgressF = 0f
        set(value) {
            val progress = when {
                value < 0 -> 0f
                value > 1 -> 1f
                else -> value
            }
            // An unchanged clamped value skips the alpha work and the redraw.
            if (field == progress) {
                return
            }
            field = progress
            if (progress < PART_ONE) {
                // 0.4之前，第一格颜色渐亮
                mPartSecondAlpha = (progress * (TOTAL_ALPHA - BASIC_ALPHA) / PART_ONE).toInt() + BASIC_ALPHA
                mPartThirdAlpha = BASIC_ALPHA
            } else if (progress >= PART_ONE && progress < PART_TWO) {
                // 0.4 - 0.8，第一格颜色不变，第二格颜色渐亮
                mPartSecondAlpha = TOTAL_ALPHA
                mPartThirdAlpha = ((progress - PART_ONE) * (TOTAL_ALPHA - BASIC_ALPHA) / PART_ONE).toInt() + BASIC_ALPHA
            } else {
                // 0.8之后，第一格、第二格颜色都为最亮
                mPartSecondAlpha = TOTAL_ALPHA
                mPartThirdAlpha = TOTAL_ALPHA
            }
            // These bounds keep both alphas within BASIC_ALPHA..TOTAL_ALPHA whatever the branch
            // above produced.
            if (mPartSecondAlpha < BASIC_ALPHA) {
                mPartSecondAlpha = BASIC_ALPHA
            }
            if (mPartSecondAlpha > TOTAL_ALPHA) {
                mPartSecondAlpha = TOTAL_ALPHA
            }
            if (mPartThirdAlpha < BASIC_ALPHA) {
                mPartThirdAlpha = BASIC_ALPHA
            }
            if (mPartThirdAlpha > TOTAL_ALPHA) {
                mPartThirdAlpha = TOTAL_ALPHA
            }
            // Schedules onDraw so the new alphas appear.
            invalidate()
        }
    private var mPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    /**
     * Decoded once when the view is built; their sizes drive the layout in onMeasure.
     */
    private val mPartFirstBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.flow_ic_gesture_voice_part_first)
    private val mPartSecondBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.flow_ic_gesture_voice_part_second)
    private val mPartThirdBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.flow_ic_gesture_voice_part_third)

    private var mPartSecondAlpha = BASIC_ALPHA

    private var mPartThirdAlpha = BASIC_ALPHA

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            // The shared Paint keeps its alpha between calls, so it is set before every bitmap;
            // the first piece always uses full alpha.
            mPaint.alpha = TOTAL_ALPHA
            drawBitmap(mPartFirstBitmap, mPartFirstX, mPartFirstY, mPaint)
            mPaint.alpha = mPartSecondAlpha
            drawBitmap(mPartSecondBitmap, mPartSecondX, mPartSecondY, mPaint)
            mPaint.alpha = mPartThirdAlpha
            drawBitmap(mPartThirdBitmap, mPartThirdX, mPartThirdY, mPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Positions are only computed here, so before the first measure all pieces draw at 0,0.
        val isMeasuredWidthCenterX = measuredWidth / 2f
        val isMeasuredHeightCenterY = measuredHeight / 2f

        // The first piece is centered in the view; the second starts 2dp to its right and the
        // third touches the second, both vertically centered on the first piece's middle.
        mPartFirstX = isMeasuredWidthCenterX - mPartFirstBitmap.width / 2f
        mPartFirstY = isMeasuredHeightCenterY - mPartFirstBitmap.height / 2f

        mPartSecondX = mPartFirstX + mPartFirstBitmap.width + 2f.dp
        mPartSecondY = mPartFirstY + mPartFirstBitmap.height / 2f - mPartSecondBitmap.height / 2f

        mPartThirdX = mPartSecondX + mPartSecondBitmap.width
        mPartThirdY = mPartFirstY + mPartFirstBitmap.height / 2f - mPartThirdBitmap.height / 2f
    }

    /**
     * Any float is accepted; values outside 0..1 are clamped by the mProgressF setter.
     */
    fun setProgress(progress: Float) {
        mProgressF = progress
    }

    companion object {
        /**
         * Minimum alpha of the second and third pieces, one fifth of TOTAL_ALPHA.
         */
        private const val BASIC_ALPHA = 51

        private const val TOTAL_ALPHA = 255

        /**
         * 第一部分结束的进度值
         */
        private const val PART_ONE = 0.4f

        /**
         * 第二部分结束的进度值
         */
        private const val PART_TWO = 0.8f
    }
}

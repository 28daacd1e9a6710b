/*
 * Draws a circular progress ring with two parts: a full circle as the track, and an arc on top of
 * it whose sweep follows a progress value on a 0–100 scale. Styled XML attributes give the
 * starting stroke widths, colors and progress, and the setters change these later and call
 * invalidate to redraw. onMeasure fits the square bounds that onDraw uses for both circles, so
 * nothing sensible is drawn before the first measure pass.
 */
package com.valravia.xzkit.widgets.progress

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.valravia.xzkit.R
import com.valravia.xzkit.extensions.android.dp2px

class XZCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val mBackgroundPaint: Paint
    private val mProgressPaint: Paint
    private var mProgress: Float = 0.0f
    private val mRectF: RectF

    init {

        // Every attribute is read before recycle, so this array must not be used after that call.
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.XZCircleProgressView)

        mBackgroundPaint = Paint()
        mBackgroundPaint.style = Paint.Style.STROKE
        mBackgroundPaint.strokeCap = Paint.Cap.ROUND
        mBackgroundPaint.isAntiAlias = true
        mBackgroundPaint.isDither = true
        // When the attribute is absent, the stroke width defaults to 5dp, converted to pixels.
        mBackgroundPaint.strokeWidth =
            array.getDimension(R.styleable.XZCircleProgressView_backgroundWidth, context.dp2px(5.0f).toFloat())
        mBackgroundPaint.color = array.getColor(R.styleable.XZCircleProgressView_backgroundColor, Color.LTGRAY)

        mProgressPaint = Paint()
        mProgressPaint.style = Paint.Style.STROKE
        mProgressPaint.strokeCap = Paint.Cap.ROUND
        mProgressPaint.isAntiAlias = true
        mProgressPaint.isDither = true
        mProgressPaint.strokeWidth =
            array.getDimension(R.styleable.XZCircleProgressView_progressWidth, context.dp2px(5.0f).toFloat())
        mProgressPaint.color = array.getColor(R.styleable.XZCircleProgressView_progressColor, Color.BLUE)

        mProgress = array.getFloat(R.styleable.XZCircleProgressView_progress, 0.0f)
        array.recycle()
        mRectF = RectF()

    }

    fun getProgress(): Float {
        return mProgress
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(mRectF, 0f, 360f, false, mBackgroundPaint)
        // The arc starts at 275 degrees, clockwise from three o'clock, just past the top. The
        // sweep is 360 * progress / 100, so a progress of 25 gives 90 degrees.
        canvas.drawArc(mRectF, 275f, (360 * mProgress) / 100, false, mProgressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val size: Float = (measuredWidth - paddingLeft - paddingRight).toFloat()
        val measureHeight: Float = (measuredHeight - paddingTop - paddingBottom).toFloat()
        val diameter = Math.min(size, measureHeight)
        // The stroke is centred on the path, so the larger width is subtracted to keep both
        // strokes inside. For example, 100x80 content with widths 5 and 8 gives d = 72, and the
        // ring is inset 14 horizontally and 4 vertically.
        val sWidth = Math.max(mBackgroundPaint.strokeWidth, mProgressPaint.strokeWidth)
        val d = diameter - sWidth
        val left = paddingLeft + (size - d) / 2
        val top = paddingTop + (measureHeight - d) / 2
        val right = left + d
        val bottom = top + d

        mRectF.set(left, top, right, bottom)
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the context.
     */
    fun setBackColor(@ColorRes color: Int) {
        mBackgroundPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    /**
     * Only redraws. The bounds keep the inset from the last measure until the view is measured
     * again.
     */
    fun setBackWidth(width: Float) {
        mBackgroundPaint.strokeWidth = width
        invalidate()
    }

    fun setProgress(progress: Float) {
        mProgress = progress
        invalidate()
    }

    fun setProgressColor(@ColorRes color: Int) {
        mProgressPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    fun setProgressWidth(width: Float) {
        mProgressPaint.strokeWidth = width
        invalidate()
    }

    fun setProgress(progress: Float, animTime: Long) {
        // A zero or negative duration sets the value at once, with no animation.
        if (animTime <= 0) {
            setProgress(progress)
        } else {
            // Each frame moves the progress linearly from its current value to the target and
            // redraws the view.
            val animator = ValueAnimator.ofFloat(mProgress, progress)
            animator.addUpdateListener { animation ->
                mProgress = animation.animatedValue as Float
                invalidate()
            }
            animator.interpolator = LinearInterpolator()
            animator.duration = animTime
            animator.start()
        }
    }

}

/*
 * Draws a circular progress ring on a Canvas: a background circle, a thin inner circle just inside
 * it, and an arc whose sweep is progress out of maxProgress. Size, colors, starting progress,
 * maximum and start direction come from the CustomCircleProgressBar attributes, with defaults set
 * in the constructor. setProgress animates progress linearly from its current value to the target
 * over animDuringTime and redraws on each frame. setProgressNow jumps straight to the value, and
 * reset sets it to zero and cancels any running animation. The color, radius and width setters
 * only store values, which take effect on the next redraw.
 */
package com.ixtavan.commonview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.ixtavan.widget.commonview.R

class CircleProgressBar : View {
    /**
     * progress view paint
     */
    private var paint: Paint = Paint()

    /**
     * outside circle color
     */
    private var outsideColor = 0

    /**
     * outside circle background color
     */
    private var outsideBgColor = 0

    /**
     * outside circle radius
     */
    private var outsideRadius = 0f

    /**
     * inside color
     */
    private var insideColor = 0

    /**
     * inside width
     */
    private var insideWidth = 0f

    /**
     * progress width
     */
    private var progressWidth = 0f

    /**
     * known progress value
     * in [0,maxProgress]
     */
    var progress = 0f
        /**
         * Only written inside this class: by the constructor, the animator's update listener,
         * setProgressNow and reset.
         */
        private set

    /**
     * max progress value
     */
    @set:Synchronized
    var maxProgress = 0

    /*control direction*/
    private var direction = 0

    /**
     * max during time,unit: ms
     */
    private var animDuringTime: Long = 1000
    /**
     * Kept so that a later setProgress or reset can cancel the running animation before progress
     * changes again.
     */
    private var animator: ValueAnimator? = null

    constructor(context: Context) : this(context = context, set = null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    /**
     * The two shorter constructors chain here, so attributes are read in one place. The defaults
     * are a 60dp radius, a 10dp progress stroke, a 2dp inner stroke, progress 50 of 100 and
     * direction 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val attributes: TypedArray = context.theme.obtainStyledAttributes(attrs,
                R.styleable.CustomCircleProgressBar, defStyleAttr, 0)
        outsideColor = attributes.getColor(R.styleable.CustomCircleProgressBar_outside_color,
                ContextCompat.getColor(context, com.ixtavan.common_library.R.color.colorPrimary))
        outsideBgColor = attributes.getColor(R.styleable.CustomCircleProgressBar_progress_bg_color,
                ContextCompat.getColor(context, com.ixtavan.common_library.R.color.white))
        outsideRadius = attributes.getDimension(R.styleable.CustomCircleProgressBar_outside_radius,
                dp2px(context, 60f).toFloat())
        insideColor = attributes.getColor(R.styleable.CustomCircleProgressBar_inside_color,
                ContextCompat.getColor(context, com.ixtavan.common_library.R.color.white))
        insideWidth = attributes.getDimension(R.styleable.CustomCircleProgressBar_inside_width,
                dp2px(context, 2f).toFloat())
        progressWidth = attributes.getDimension(R.styleable.CustomCircleProgressBar_progress_width,
                dp2px(context, 10f).toFloat())
        progress = attributes.getFloat(R.styleable.CustomCircleProgressBar_circle_progress, 50f)
        maxProgress = attributes.getInt(R.styleable.CustomCircleProgressBar_max_progress, 100)
        direction = attributes.getInt(R.styleable.CustomCircleProgressBar_direction, 0)
        attributes.recycle()
    }

    private fun dp2px(context: Context, dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureSize: Int = MeasureSpec.getSize(widthMeasureSpec)
        val specMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        // Without an exact size, the view asks for the ring diameter plus one stroke width, so
        // half the stroke fits outside on each side. A radius of 120 px with a 20 px stroke gives
        // 260 px.
        val width: Int = if (specMode == MeasureSpec.EXACTLY) measureSize
        else (2 * outsideRadius + progressWidth).toInt()
        val measureWidthSize: Int = MeasureSpec.getSize(heightMeasureSpec)
        val measureWidthMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        val height: Int = if (measureWidthMode == MeasureSpec.EXACTLY) measureWidthSize
        else (2 * outsideRadius + progressWidth).toInt()
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        val centerX: Float = width / 2f
        // Both center coordinates come from the width, so the ring sits at (width/2, width/2).
        val centerY: Float = centerX
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = progressWidth
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND

        //draw circle background
        paint.color = outsideBgColor
        canvas.drawCircle(centerX, centerY, outsideRadius, paint)
        //draw inside color
        paint.color = insideColor
        paint.strokeWidth = insideWidth
        // This radius puts the thin ring just inside the thick one. With radius 120, progress
        // stroke 20 and inner stroke 4, it is 120 - 10 - 2 = 108, so the thin ring's outer edge
        // meets the thick ring's inner edge at 110.
        canvas.drawCircle(centerX, centerY, outsideRadius - 0.5f * progressWidth - 0.5f * insideWidth, paint)
        //draw outside progress color
        paint.color = outsideColor
        paint.strokeWidth = progressWidth
        val rectF = RectF(centerX - outsideRadius, centerY - outsideRadius, centerX + outsideRadius,
                centerY + outsideRadius)
        // Canvas angles start at 3 o'clock and grow clockwise. With direction 1 (TOP, 270°) and
        // progress 25 of 100, the arc starts at 12 o'clock and sweeps 90°.
        canvas.drawArc(rectF, DirectionEnum.getDegree(direction), 360 * progress / maxProgress, false, paint)
        canvas.restore()
    }

    /**
     * set direction
     *
     * @param direction direction
     */
    fun setDirection(direction: Int) {
        // Like the other setters here, this does not invalidate; the new value shows on the next
        // redraw.
        this.direction = direction
    }

    /**
     * Duration in ms of each animation started by setProgress; an animation already running keeps
     * the duration it was given.
     */
    fun setMaxDuringTime(time: Long) {
        animDuringTime = time
    }

    fun getOutsideColor(): Int {
        return outsideColor
    }

    /**
     * set outside color
     * @param outsideColor color
     */
    fun setOutsideColor(outsideColor: Int) {
        this.outsideColor = outsideColor
    }

    fun getOutsideRadius(): Float {
        return outsideRadius
    }

    /**
     * set outside radius
     * @param outsideRadius outside
     */
    fun setOutsideRadius(outsideRadius: Float) {
        // This value also feeds onMeasure's wrap size, but no new layout is requested here.
        this.outsideRadius = outsideRadius
    }

    fun getInsideColor(): Int {
        return insideColor
    }

    /**
     * set inside color
     * @param insideColor inside color
     */
    fun setInsideColor(insideColor: Int) {
        this.insideColor = insideColor
    }

    fun getProgressWidth(): Float {
        return progressWidth
    }

    /**
     * set progress width
     * @param progressWidth progress width
     */
    fun setProgressWidth(progressWidth: Float) {
        this.progressWidth = progressWidth
    }

    /**
     * set progress with anim
     * @param progress progress
     */
    @Synchronized
    fun setProgress(progress: Int) {
        var progress: Int = progress
        // Targets above the maximum are clamped, so with maxProgress 100, setProgress(130)
        // animates to 100.
        if (progress > maxProgress) progress = maxProgress

        this.startAnimSoft(progress.toFloat())
    }

    private fun startAnimSoft(startProgress: Float) {
        // Starting from the value currently on screen lets an interrupted animation continue from
        // where the ring is instead of jumping.
        val startValue: Float = progress
        if ((animator != null)) {
            animator!!.cancel()
        }
        animator = ObjectAnimator.ofFloat(startValue, startProgress)
        if (animator != null) {
            animator!!.addUpdateListener { animation ->
                progress = animation.getAnimatedValue() as Float
                postInvalidate()
            }
        }
        if (animator != null) {
            animator!!.setDuration(animDuringTime)
        }
        if (animator != null) {
            animator!!.setInterpolator(LinearInterpolator())
        }
        if (animator != null) {
            animator!!.start()
        }
    }

    @Synchronized
    fun setProgressNow(progress: Int) {
        this.progress = progress.toFloat()
        if (progress > maxProgress) {
            this.progress = maxProgress.toFloat()
        }
        postInvalidate()
    }

    fun reset() {
        progress = 0f
        if (animator != null) {
            animator!!.cancel()
        }
        postInvalidate()
    }

    enum class DirectionEnum(val direction: Int, val degree: Float) {
        /**
         * Degrees follow the Canvas convention: 0 points right, 90 down, 180 left and 270 up.
         */
        LEFT(0, 180f), TOP(1, 270f), RIGHT(2, 0f), BOTTOM(3, 90f);

        fun equalsDescription(direction: Int): Boolean {
            return this.direction == direction
        }

        companion object {
            /**
             * 获取枚举对象
             */
            fun getDirection(direction: Int): DirectionEnum? {
                for (de in DirectionEnum.values()) {
                    if (de.equalsDescription(direction)) {
                        return de
                    }
                }
                // Codes with no matching entry fall back to RIGHT, so direction 7 starts the arc
                // at 0°.
                return RIGHT
            }

            fun getDegree(direction: Int): Float {
                val directionEnum: DirectionEnum? = getDirection(direction)
                return if (directionEnum == null) 0f
                else directionEnum.degree
            }
        }
    }
}

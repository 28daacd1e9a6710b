/*
 * Draws a bar 22 units tall with a rounded left end and a right end cut to the curve of a round
 * end icon, filled with green stripes, plus a pill showing the percentage at the fill's edge.
 * setProgress clamps and stores the value and asks for a redraw. onDraw then paints the clipped
 * track and fill, the pill over them, and the end icon last so it sits on top. The clip, the
 * fill's end and the pill's position all come from measuredWidth, so nothing lines up before
 * measurement.
 */
package com.valdenix.study2.allplan.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.study.R
import com.callaria.superclass.util.ImageUtils

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos

@Suppress("ClickableViewAccessibility")
class PlanCompletionProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Always within 0..maxProgress once it is set through setProgress.
     */
    private var progress: Int = 0
    private val maxProgress: Int = 100

    /**
     * Base unit for every length below; each size is a multiple of it.
     */
    private val density = 0.85f * getDp(1)
    private val viewHeight = 22 * density
    private val size = 22 * density
    private var tickX = 0f

    private val barPaint = Paint().apply {
        isAntiAlias = true
    }

    private val trackColor: Int = ContextCompat.getColor(context, R.color.color_FFF3F4F6)

    private val progressColor: Int = ContextCompat.getColor(
        context,
        R.color.color24C789
    )

    private val accentColor: Int = ContextCompat.getColor(
        context,
        R.color.color46D499
    )

    private val barHeight = 10 * density

    /**
     * Centres the bar vertically in the icon's square: with size 22 and barHeight 10 units, the
     * bar spans 6 to 16 units.
     */
    private val barTop = (size - barHeight) / 2
    private val barRadius = barHeight / 2
    private val clipPath = Path()

    /**
     * Bounding square of the left semicircular cap, barHeight wide and starting at x 0.
     */
    private val arcRect = RectF(0f, barTop, 2 * barRadius, barTop + barHeight)
    /**
     * Each stripe rises across the bar over tickWidth, and the next starts tickStep later, so
     * stripes repeat every 8.86 units.
     */
    private val tickWidth = 6.86f * density
    private val tickStep = 2 * density

    private val tickPaint = Paint().apply {
        isAntiAlias = true
        color = accentColor
    }

    private val textPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = 12 * density
            color = Color.WHITE
        }
    }

    /**
     * Measured from "99%" so the pill has one fixed width for all values; reading it here also
     * forces the lazy textPaint to be created during construction.
     */
    private val textBounds = Rect().apply {
        textPaint.getTextBounds(
            "99%",
            0,
            "99%".length,
            this
        )
    }

    private val textWidth = textBounds.width() + 10 * density
    /**
     * The pill is 2 units shorter than the view at both top and bottom.
     */
    private val textBoxHeight = size - 4 * density

    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = density
    }

    private var finishBitmapCache: Bitmap? = null

    /**
     * Built on first use at size by size pixels. It is rebuilt whenever the cached bitmap has been
     * recycled, which happens after a detach.
     */
    private val finishBitmap: Bitmap
        get() = finishBitmapCache?.takeIf { !it.isRecycled } ?: ImageUtils.drawableToBitmapSize(
            ContextCompat.getDrawable(
                context,
                R.drawable.study2_all_plan_progress_finished
            ),
            size.toInt(),
            size.toInt()
        ).also { finishBitmapCache = it }

    private var unFinishBitmapCache: Bitmap? = null

    private val unFinishBitmap: Bitmap
        get() = unFinishBitmapCache?.takeIf { !it.isRecycled } ?: ImageUtils.drawableToBitmapSize(
            ContextCompat.getDrawable(
                context,
                R.drawable.study2_all_plan_progress_unfinished
            ),
            size.toInt(),
            size.toInt()
        ).also { unFinishBitmapCache = it }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    /**
     * Recycles both cached icons; the getters see isRecycled and decode fresh copies if the view
     * is drawn again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        finishBitmapCache?.recycle()
        unFinishBitmapCache?.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawProgressText(canvas)
        drawEndIcon(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the width the parent allowed but always forces the height to viewHeight.
        setMeasuredDimension(measuredWidth, viewHeight.toInt())
    }

    /**
     * Values below 0 become 0 and values above 100 become 100, so 130 draws as complete.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        if (this.progress < 0) {
            this.progress = 0
        }
        if (this.progress > maxProgress) {
            this.progress = maxProgress
        }
        invalidate()
    }

    // 左端为半圆，右端沿终点图标的圆弧裁剪
    private fun clipBarShape(canvas: Canvas) {
        // The path runs from the bottom of the left cap, around it to the top, and along the top
        // edge to where that edge meets the end icon's circle. It then follows the circle's left
        // arc down to the bar's bottom and returns along the bottom edge.
        clipPath.reset()
        clipPath.moveTo(barRadius, barTop + barHeight)
        clipPath.arcTo(arcRect, 90f, 180f)
        // This is the angle at the icon's centre between the horizontal and a bar edge: asin(5/11)
        // ≈ 27.04°. That gives cx = 11·(cos 27.04° + 1) ≈ 20.8 units in from the right, where the
        // top edge touches the circle.
        val spanAngle = Math
            .toDegrees(
                asin(barHeight / 2.toDouble() / (size / 2))
            )
        val cx = size / 2 * (cos(PI * spanAngle / 180) + 1).toFloat()
        clipPath.lineTo(viewWidth - cx, barTop)
        // Sweeps counter-clockwise from about 207° to 153° on the icon's circle, tracing the
        // concave arc that ends on the bar's bottom edge.
        clipPath.arcTo(
            RectF(
                viewWidth - size,
                0f,
                viewWidth,
                size
            ), (180 + spanAngle).toFloat(), -2 * spanAngle.toFloat()
        )
        clipPath.lineTo(barRadius, barTop + barHeight)
        canvas.clipPath(clipPath)
    }

    private fun drawTrack(canvas: Canvas) {
        canvas.save()
        clipBarShape(canvas)

        barPaint.color = trackColor
        // At 99 the grey track is skipped and only the fill is drawn.
        if (progress != 99) canvas.drawRect(
            0f, barTop, viewWidth, barTop + barHeight,
            barPaint
        )
        barPaint.color = progressColor
        canvas.drawRect(
            0f, barTop, getProgressRightX(), barTop + barHeight,
            barPaint
        )
        // tickX is reset on each draw. A stripe is added only while a whole stripe plus its gap
        // still ends before the fill's right edge, so no stripe pokes past it.
        tickX = 0f
        tickPaint.apply {
            strokeWidth = tickStep
        }
        while (tickX + tickStep + tickWidth < getProgressRightX()) {
            canvas.drawLine(
                tickX,
                barTop + barHeight,
                tickX + tickWidth,
                barTop,
                tickPaint
            )
            tickX += tickStep + tickWidth
        }
        // Removes the clip so the pill and icon drawn next are not cut to the bar shape.
        canvas.restore()
    }

    /**
     * The icon fills the rightmost size-by-size square, with its top at 0.
     */
    private fun drawEndIcon(canvas: Canvas) {
        if (progress == maxProgress) {
            canvas.drawBitmap(
                finishBitmap,
                viewWidth - size,
                0f,
                null
            )
        } else {
            canvas.drawBitmap(
                unFinishBitmap,
                viewWidth - size,
                0f,
                null
            )
        }
    }

    private fun drawProgressText(canvas: Canvas) {
        // There is no pill at 100; the finished icon alone shows completion.
        if (progress >= maxProgress) {
            return
        }
        barPaint.color = progressColor
        canvas.drawRoundRect(
            getTextProgressX() - textWidth / 2,
            (viewHeight - textBoxHeight) / 2,
            getTextProgressX() + textWidth / 2,
            (viewHeight + textBoxHeight) / 2,
            9 * density,
            9 * density,
            barPaint
        )
        // The white outline is skipped while the pill's left edge is within 2 units of the view's
        // edge, as at progress 0 where the pill starts at x 0.
        if (getTextProgressX() - textWidth / 2 >= 2 * density) {
            canvas.drawRoundRect(
                getTextProgressX() - textWidth / 2,
                (viewHeight - textBoxHeight) / 2,
                getTextProgressX() + textWidth / 2,
                (viewHeight + textBoxHeight) / 2,
                10 * density,
                10 * density,
                strokePaint
            )
        }
        // The x value centres the current label's bounds on the pill. The baseline adds half the
        // bounds' height to the middle so the glyphs sit roughly centred vertically.
        canvas.drawText(
            "${progress}%",
            getTextProgressX() - getCurrentTextRect().width() / 2,
            viewHeight / 2 + getCurrentTextRect().height() / 2,
            textPaint
        )
    }

    private fun getCurrentTextRect(): Rect = Rect().apply {
        textPaint.getTextBounds(
            "${progress}%",
            0,
            "${progress}%".length,
            this
        )
    }

    /**
     * Below 100 the fill ends at the pill's centre, so the pill covers the end of the fill; at 100
     * the fill reaches the full width.
     */
    private fun getProgressRightX(): Float {
        val progressRightX = viewWidth * progress / maxProgress
        return if (progress < 100) {
            getTextProgressX()
        } else progressRightX
    }

    /**
     * Maps progress linearly so the pill's centre runs from edgeWidth/2 at 0 to viewWidth − size −
     * edgeWidth/2 at 100, keeping it inside the view and clear of the icon; 99 is placed as 100.
     * Example: width 300, edgeWidth 30 and size 22 at progress 50 give 50·248/100 + 15 = 139.
     */
    private fun getTextCenterX(): Float {
        val edgeWidth = textBounds.width() + 10 * density
        return (if (progress == 99) 100 else progress) * (viewWidth - edgeWidth - size) /
            maxProgress + (edgeWidth / 2f)
    }

    private fun getTextProgressX() = getTextCenterX()

    private val viewWidth: Float
        get() = measuredWidth.toFloat()
}

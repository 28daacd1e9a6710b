/*
 * Draws its image clipped to a rounded rectangle or an oval inside the padding, then strokes a
 * border along the same shape. Attributes are read once in init; each setter stores its value and
 * calls invalidate, and onDraw rebuilds the path from the current size on every draw, so size
 * changes need no extra handling. The clip is saved and restored around the image alone, so the
 * border is drawn unclipped on top.
 */
package com.ixtavan.common_library.widget.roundedimageview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ixtavan.common_library.R

/**
 * An ImageView whose content is clipped to rounded corners (riv_corner_radius, or one radius per
 * corner) or to an oval (riv_oval), with an optional border (riv_border_width, riv_border_color)
 * drawn along the same outline.
 */
open class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Eight values, an x and a y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, the layout Path.addRoundRect expects; setCornerRadius writes the
     * same value to both halves of a corner.
     */
    private val radii = FloatArray(8)
    private var oval = false
    private var borderWidth = 0f
    private var borderColors: ColorStateList = ColorStateList.valueOf(Color.BLACK)

    private val clipPath = Path()
    private val bounds = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0)
        // riv_corner_radius is the default each per-corner attribute falls back on; radius 8dp
        // with only top_left set to 0 gives three rounded corners and one square one.
        val radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f)
        setCornerRadius(
            a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_left, radius),
            a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_right, radius),
            a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_right, radius),
            a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_left, radius)
        )
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false)
        borderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0f)
        // Without riv_border_color the border stays black.
        a.getColorStateList(R.styleable.RoundedImageView_riv_border_color)?.let { borderColors = it }
        a.recycle()
    }

    fun setCornerRadius(radius: Float) {
        setCornerRadius(radius, radius, radius, radius)
    }

    fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        radii[0] = topLeft; radii[1] = topLeft
        radii[2] = topRight; radii[3] = topRight
        radii[4] = bottomRight; radii[5] = bottomRight
        radii[6] = bottomLeft; radii[7] = bottomLeft
        invalidate()
    }

    fun setOval(oval: Boolean) {
        this.oval = oval
        invalidate()
    }

    fun setBorderWidth(width: Float) {
        borderWidth = width
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderColors = ColorStateList.valueOf(color)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        clipPath.reset()
        // When oval is set the corner radii are ignored and the shape fills the padded bounds.
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW)
        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW)
        }
        // save and restoreToCount confine the clip to the image, so the border stroke drawn
        // afterwards is not cut off by it.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        if (borderWidth > 0f) {
            borderPaint.strokeWidth = borderWidth
            // The colour follows the view's drawable state, such as pressed, and uses the list's
            // default colour for states it doesn't list.
            borderPaint.color = borderColors.getColorForState(drawableState, borderColors.defaultColor)
            // The stroke is centred on the outline, so inset by half of it to keep it inside.
            val half = borderWidth / 2
            // With border width 4 on an unpadded 100x100 view, the bounds shrink to 2..98 and the
            // 4-wide stroke centred there covers 0..100, the whole view.
            bounds.inset(half, half)
            // The same Path is reused for the border instead of allocating a new one on each draw.
            clipPath.reset()
            if (oval) {
                clipPath.addOval(bounds, Path.Direction.CW)
            } else {
                clipPath.addRoundRect(bounds, radii, Path.Direction.CW)
            }
            canvas.drawPath(clipPath, borderPaint)
        }
    }
}

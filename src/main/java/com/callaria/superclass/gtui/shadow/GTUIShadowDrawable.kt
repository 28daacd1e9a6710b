/*
 * Draws a view background as a shadow shape with a solid or horizontal-gradient fill painted over
 * it, in rounded-rectangle or circle form. setBounds first shrinks the drawing rectangle so the
 * shadow and its offset stay inside the view. draw then paints the same geometry twice:
 * shadowPaint for the shadow, then fillPaint for the fill. The shadow comes from a paint shadow
 * layer, and GTUIShadowHelper puts the view on a software layer before setting this as background.
 */
package com.callaria.superclass.gtui.shadow

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

@Suppress("DEPRECATION")
/**
 * @param shapeRadius: 形状圆角：不支持单独某个角设置圆角为0，需要特殊圆角，可采用下面两种方式：
 *  1. 布局时添加父布局裁剪，一般无法达到需求
 *  2. 使用SVGA图片代替shadowDrawable作为背景
 * @param shadowColor: 阴影颜色
 * @param shadowRadius: 阴影半径
 * @param offsetX: xy偏移量
 * @param shape: 阴影形状：圆形、圆角
 * @param bgColors: 背景色：可支持渐变
 */
class GTUIShadowDrawable(
    private val shapeRadius: Int,
    private val shadowColor: Int,
    private val shadowRadius: Int,
    private val offsetX: Int,
    private val offsetY: Int,
    private val shape: ShadowShapeEnum = ShadowShapeEnum.SHAPE_ROUND,
    private val bgColors: IntArray = intArrayOf(Color.TRANSPARENT)
) : Drawable() {
    /**
     * The paint's own color is transparent, so only the shadow layer around the shape shows.
     */
    private val shadowPaint = Paint().apply {
        color = Color.TRANSPARENT
        isAntiAlias = true
        setShadowLayer(
            shadowRadius.toFloat(),
            offsetX.toFloat(),
            offsetY.toFloat(),
            shadowColor
        )
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
    }
    private val fillPaint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Inset drawing rectangle set by setBounds; it stays empty until then, so earlier draws cover
     * no area.
     */
    private var bounds = RectF()

    override fun draw(canvas: Canvas) {
        // At least one color is required, since index 0 is read whenever there are not several.
        if (bgColors.size <= 1) {
            fillPaint.color = bgColors[0]
        } else {
            // Both y values are equal, so the gradient runs purely left to right across the inset
            // rectangle; it is rebuilt on every draw.
            fillPaint.shader = LinearGradient(
                bounds.left,
                bounds.height() / 2,
                bounds.right,
                bounds.height() / 2,
                bgColors,
                null,
                Shader.TileMode.CLAMP
            )
        }
        when (shape) {
            ShadowShapeEnum.SHAPE_ROUND -> {
                canvas.drawRoundRect(bounds, shapeRadius.toFloat(), shapeRadius.toFloat(), shadowPaint)
                canvas.drawRoundRect(bounds, shapeRadius.toFloat(), shapeRadius.toFloat(), fillPaint)
            }
            ShadowShapeEnum.SHAPE_CIRCLE -> {
                // The radius is half the shorter side, centred in the inset rectangle: a 184 by 84
                // rectangle gives 42.
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width().coerceAtMost(bounds.height()) / 2f, shadowPaint)
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width().coerceAtMost(bounds.height()) / 2f, fillPaint)
            }
        }
    }

    /**
     * Alpha and color filter reach only shadowPaint; the fill keeps its colors.
     */
    override fun setAlpha(alpha: Int) {
        shadowPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shadowPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * This insets by shadowRadius on each side and shifts against the offset, so the offset shadow
     * stays inside the view. Example: bounds (0,0,200,100), shadowRadius 8, offsetY 4 give
     * RectF(8,4,192,88).
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        bounds = RectF(
            (left + shadowRadius - offsetX).toFloat(),
            (top + shadowRadius - offsetY).toFloat(),
            (right - shadowRadius - offsetX).toFloat(),
            (bottom - shadowRadius - offsetY).toFloat()
        )
    }
}

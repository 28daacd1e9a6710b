/*
 * Draws a horizontal scroll indicator, a rounded track filling the bounds with a shorter thumb
 * laid over it. The host sets the item count and a 0 to 100 scroll percentage, and draw derives
 * the thumb's size and position from both on every pass. One paint is shared by both shapes, and
 * its color is switched between them. The setters only store values, so a change shows on the next
 * draw that the host triggers.
 */
package com.valdenix.cmstemplate.ui.view.flash.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.valdenix.cmstemplate.R

/**
 * A rounded track with a thumb whose width is the track width divided by itemCount. The thumb
 * slides by scrolledPercentage.
 */
class ScrollableIndicatorDrawable(val context: Context) : Drawable() {

    // 总共item数
    private var itemCount = 0

    // 滚动百分比
    private var scrolledPercentage = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val backgroundColor = ContextCompat.getColor(context, R.color.progress_bar_bg_1A525461)

    private val indicatorColor = ContextCompat.getColor(context, R.color.gtui_color_brand_500)


    init {
        paint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * Example: width 300 and itemCount 3 give a thumb 100 wide. At 50 percent its left edge is 100
     * past bounds.left. It travels only width minus thumb width, so at 100 percent it ends flush
     * with the right edge.
     */
    override fun draw(canvas: Canvas) {

        // 背景条宽度
        val progressBarWidth = bounds.width().toFloat()

        // indicator宽度
        val indicatorWidth = progressBarWidth / itemCount

        // 圆角半径
        val radius = bounds.height().toFloat() / 2

        // indicator的左边
        val indicatorLeft = bounds.left + (progressBarWidth - indicatorWidth) * (scrolledPercentage / 100f)


        // Style is set once here and stays FILL for the thumb as well.
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(
            bounds.left.toFloat(), bounds.top.toFloat(),
            bounds.right.toFloat(), bounds.bottom.toFloat(),
            radius, radius, paint
        )

        paint.color = indicatorColor
        canvas.drawRoundRect(
            indicatorLeft, bounds.top.toFloat(),
            indicatorLeft + indicatorWidth, bounds.bottom.toFloat(),
            radius, radius, paint
        )
    }

    override fun getAlpha(): Int {
        return paint.alpha
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        // Opacity follows the paint alpha alone.
        return when (paint.alpha) {
            0 -> PixelFormat.TRANSPARENT
            255 -> PixelFormat.OPAQUE
            else -> PixelFormat.TRANSLUCENT
        }
    }

    /**
     * Stored without calling invalidateSelf.
     */
    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    /**
     * 0 places the thumb at the left end and 100 at the right end.
     */
    fun setScrolledPercentage(scrolledPercentage: Int) {
        this.scrolledPercentage = scrolledPercentage
    }

}

/*
 * Draws a row of rounded bars, one per page; the bar at currentPosition is stretched to
 * selectedLength and painted in selectedColor. While a page scrolls, setScrollPosition passes in
 * the offset, and the selected width and colour move from the current bar to the next in
 * proportion to it. Assigning a new pageCount updates visibility and requests a new measure. The
 * width comes from the size attributes and the height is indicatorSize.
 */
package com.valdenix.ui.view.indicator

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.R

import kotlin.jvm.JvmOverloads

open class PagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    var pageCount: Int = 0
        set(value) {
            // Equal values are ignored, so reassigning the same count triggers no relayout.
            if (field != value) {
                field = value
                updateVisibility()
            }
        }
    private var currentPosition: Int = 0
    private var positionOffset: Float = 0f  // 当前页与下一页的偏移比例
    private val colorEvaluator by lazy { ArgbEvaluator() }
    private val selectedLength: Int
    private val indicatorSize: Int
    private val indicatorSpace: Int

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    private var unselectedColor: Int
    private var selectedColor: Int

    init {
        // Colours and sizes come from the PagerIndicator attributes, defaulting to 4dp bars, 4dp
        // gaps and a 12dp selected length; the typed array is recycled once read.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.PagerIndicator, defStyleAttr, 0
        )
        
        unselectedColor = typedArray.getColor(
            R.styleable.PagerIndicator_color,
            ContextCompat.getColor(context, com.callaria.superclass.ui.R.color.color_E8E8E8)
        )
        selectedColor = typedArray.getColor(
            R.styleable.PagerIndicator_selectedColor,
            ContextCompat.getColor(context, com.callaria.superclass.ui.R.color.color8B8FA1)
        )
        selectedLength = typedArray.getDimensionPixelSize(
            R.styleable.PagerIndicator_selectedLength,
            12.getDp()
        )
        indicatorSize = typedArray.getDimensionPixelSize(
            R.styleable.PagerIndicator_indicatorSize,
            4.getDp()
        )
        indicatorSpace = typedArray.getDimensionPixelSize(
            R.styleable.PagerIndicator_indicatorSpace,
            4.getDp()
        )
        
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        drawIndicators(canvas)
    }

    private fun drawIndicators(canvas: Canvas) {
        var left = 0f
        val cornerRadius = indicatorSize / 2f

        for (i in 0 until pageCount) {
            val width: Float
            
            when {
                i == currentPosition -> {
                    // 当前选中项，根据偏移量计算宽度和颜色
                    val progress = 1 - positionOffset  // 从1逐渐减到0
                    // Example: with indicatorSize 4, selectedLength 12 and offset 0.25, progress
                    // is 0.75 and the width is 4 + 8 × 0.75 = 10, while the next bar gets 4 + 8 ×
                    // 0.25 = 6. The two always add up to 16, so the row's total width stays
                    // constant while scrolling.
                    width = indicatorSize + (selectedLength - indicatorSize) * progress
                    // 从选中色渐变到普通色
                    paint.color = colorEvaluator.evaluate(
                        progress,  // 使用正向的进度值
                        unselectedColor,
                        selectedColor
                    ) as Int
                }
                i == currentPosition + 1 -> {
                    // 下一页，根据偏移量增加宽度和颜色
                    width = indicatorSize + (selectedLength - indicatorSize) * positionOffset
                    paint.color = colorEvaluator.evaluate(
                        positionOffset,  // 使用正向的进度值
                        unselectedColor,
                        selectedColor
                    ) as Int
                }
                else -> {
                    // 普通项
                    width = indicatorSize.toFloat()
                    paint.color = unselectedColor
                }
            }

            // Each bar spans the full view height; a radius of half indicatorSize gives round ends
            // when the height equals indicatorSize, as onMeasure sets it.
            canvas.drawRoundRect(
                left,
                0f,
                left + width,
                height.toFloat(),
                cornerRadius,
                cornerRadius,
                paint
            )
            
            left += width + indicatorSpace
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example with 3 pages and default sizes: 12 + 4 × 2 + 4 × 2 = 28 pixels-per-dp units
        // wide. The incoming measure specs are not consulted.
        val width = if (pageCount > 0) {
            // 考虑当前选中项的宽度、其他项的宽度和间距
            selectedLength + (indicatorSize * (pageCount - 1)) + (indicatorSpace * (pageCount - 1))
        } else 0

        setMeasuredDimension(width, indicatorSize)
    }

    private fun updateVisibility() {
        // Passes whether there is more than one page to the visible extension, then re-measures,
        // since the width depends on pageCount.
        visible(pageCount > 1)
        requestLayout()
    }

    // 更新滑动位置与偏移并重绘
    fun setScrollPosition(newPosition: Int, positionOffset: Float) {
        // The offset is stored as given: at 0 only currentPosition is stretched, and as it nears 1
        // the stretch passes to the next bar.
        currentPosition = newPosition
        this.positionOffset = positionOffset
        invalidate()
    }
}

/*
 * Draws a small oval dot badge with no content. The style controller builds the oval background
 * from the badge attributes during construction. Measurement then sizes the view to 8dp on each
 * axis, unless the parent gives an exact size.
 */
package com.callaria.superclass.gtui.widget.badge

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.gtui.attr.GTUIBadgeSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.ui.R

/**
 * 小圆点
 * 仅作为一个小圆点的显示
 *
 */
class GTUICircularDotBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.gtui_badge_dot_style
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val controller: Lazy<GTUIComponentStyleController> = lazy {
        GTUIComponentStyleController(GTUIBadgeSelfAttrImpl(context, attrs, defStyleAttr), this)
    }
    /**
     * Fallback edge length, used only when a measure spec is not EXACTLY.
     */
    private var dotSize = 8.dp

    init {
        controller.value.setOvalBackground().recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Only EXACTLY keeps the parent's size; wrap_content or AT_MOST both give dotSize, so an
        // AT_MOST 100dp spec still yields an 8dp dot.
        val width = if (widthMode != MeasureSpec.EXACTLY) {
            dotSize
        } else {
            widthSize
        }
        val height = if (heightMode != MeasureSpec.EXACTLY) {
            dotSize
        } else {
            heightSize
        }
        setMeasuredDimension(width, height)
    }
}

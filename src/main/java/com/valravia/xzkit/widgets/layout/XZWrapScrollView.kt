/*
 * A ScrollView whose measured height is capped at maxHeight pixels, so it wraps short content and
 * scrolls taller content. Every constructor calls init, which takes maxHeight from the maxHeight
 * attribute or else converts the 270dp default to pixels. onMeasure then replaces the parent's
 * height spec with an AT_MOST spec built from that cap.
 */
package com.valravia.xzkit.widgets.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.valravia.xzkit.R
import com.scwang.smart.refresh.layout.util.SmartUtil

/**
 * 决定Wrap模式的下的 ScrollView 的最大高度
 *
 */
class XZWrapScrollView : ScrollView {

    /**
     * 可见的最大高度(px)
     */
    var maxHeight: Int = 0
        private set
    /**
     * This value is in dp and is converted to px when used.
     */
    private var defaultHeight: Int = 270

    constructor(context: Context) : super(context) {
        // With no attrs, maxHeight uses defaultHeight.
        init(null)
    }

    private fun init(attrs:AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs,
                R.styleable.XZWrapScrollView)
             // Example: with no attribute on a density-2 screen, 270dp becomes 540px.
             maxHeight = array.getDimensionPixelSize(
                R.styleable.XZWrapScrollView_maxHeight,
                 SmartUtil.dp2px(defaultHeight.toFloat()))
            array.recycle();

        } else {
            maxHeight = SmartUtil.dp2px(defaultHeight.toFloat())
        }
    }

    /**
     * The parent's heightMeasureSpec is discarded, so with a 540px cap, 300px content measures
     * 300px and 800px content is capped at 540px and scrolls, even if the parent offered less
     * height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(
                widthMeasureSpec, MeasureSpec
                    .makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            )
        } catch (e: Exception) {
            // Measurement exceptions are printed and rethrown.
            e.printStackTrace()
            // Rethrown after printing, so the measure pass still fails for the caller.
            throw e
        }

    }

    /**
     * defaultHeight is initialized before this body runs, so init sees 270 here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }
}

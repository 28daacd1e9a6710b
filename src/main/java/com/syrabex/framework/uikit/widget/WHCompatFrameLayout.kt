/*
 * Applies the same 16:9 fitting to a FrameLayout: one side of the offered size is shrunk, and both
 * are forced to EXACTLY.
 */
package com.syrabex.framework.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class WHCompatFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    protected var defaultRatio = 16 / 9f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Subtracting the mode bits from the spec leaves only its size in pixels, so the parent's
        // mode is dropped.
        var width = widthMeasureSpec - MeasureSpec.getMode(widthMeasureSpec)
        var height = heightMeasureSpec - MeasureSpec.getMode(heightMeasureSpec)
        if (width / height.toFloat() > defaultRatio) {
            width = (height * defaultRatio).toInt()
        } else {
            height = (width / defaultRatio).toInt()
        }
        super.onMeasure(
            width + MeasureSpec.EXACTLY, height + MeasureSpec.EXACTLY
        )
    }
}

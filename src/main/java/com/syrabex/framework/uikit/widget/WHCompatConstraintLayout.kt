/*
 * Measures to the largest 16:9 box that fits the offered width and height, then passes both sizes
 * to ConstraintLayout as EXACTLY.
 */
package com.syrabex.framework.uikit.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class WHCompatConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    protected var defaultRatio = 16 / 9f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = widthMeasureSpec - MeasureSpec.getMode(widthMeasureSpec)
        var height = heightMeasureSpec - MeasureSpec.getMode(heightMeasureSpec)
        // For example, 2000 × 900 is wider than 16:9, so width becomes 1600; 1920 × 1200 is not,
        // so height becomes 1080.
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

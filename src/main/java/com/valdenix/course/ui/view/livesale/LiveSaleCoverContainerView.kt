/*
 * Measures a ConstraintLayout whose height, unless the parent fixes it, is derived from the given
 * width times a constant ratio.
 */
package com.valdenix.course.ui.view.livesale

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class LiveSaleCoverContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val aspectRatio = 1.3289474f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // Only AT_MOST and UNSPECIFIED heights are replaced, while EXACTLY is kept; for a width of
        // 300 px the height becomes (1.3289474 * 300).toInt() = 398, forced as EXACTLY.
        val finalHeightMeasureSpec = if (heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.UNSPECIFIED) {
            val height = (aspectRatio * width).toInt()
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec)
    }
}

/*
 * Sets the text size, in pixels, to the view's height times a ratio whenever the height changes or
 * the ratio is set.
 */
package com.syrabex.framework.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * 文字随控件大小自动调整字体大小
 */
open class AutoResizeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * The default gives 30 px text for an 80 px tall view.
     */
    private var sizeRatio = 0.375f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, h * sizeRatio)
        }
    }

    fun setTextSizeRatio(sizeRatio: Float) {
        this.sizeRatio = sizeRatio
        // Height is 0 before the first layout, so the new ratio then waits for onSizeChanged.
        if (this.height > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.height * sizeRatio)
        }
    }
}

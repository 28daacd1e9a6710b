/*
 * An image view whose height always follows its width times ratio, read from the wRatio attribute
 * with DEFAULT_RATIO as the fallback; at the default, a width of 1000 px gives a height of 256 px.
 */
package com.valdenix.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.callaria.superclass.ui.R

class WRatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    //高度与宽度的比例
    var ratio = DEFAULT_RATIO
        set(value) {
            // Equal values skip requestLayout, so repeated assignments cost nothing, and the
            // attribute read during construction also passes through this setter.
            if (value != field) {
                field = value
                requestLayout()
            }
        }


    companion object {

        private const val DEFAULT_RATIO = 0.25655976f
    }

    init {
        applyAttributes(context, attrs, defStyleAttr)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.WRatioImageView, defStyleAttr,
            0).run {
            ratio = getFloat(R.styleable.WRatioImageView_wRatio, DEFAULT_RATIO)
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height is always EXACTLY and ignores the parent's height limit, while the width spec
        // is passed through unchanged.
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec((width * ratio).toInt(), MeasureSpec.EXACTLY))
    }
}

/*
 * Reads the RedDotView styleable attributes once from an AttributeSet and exposes them as fields.
 * Each attribute that is missing falls back to its default.
 */
package com.callaria.superclass.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.callaria.superclass.ui.R

class DotViewAttr(context: Context, attrs: AttributeSet) {
    val dotColor: Int
    val dotTextSize: Float
    var dotDiameter: Int
    val dotHeight : Int
    val dotTextColor: Int
    val dotRingColor: Int
    val dotShowRing: Boolean

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.RedDotView)
        dotColor = typeArray.getColor(R.styleable.RedDotView_dotColor, Color.RED)
        // The default 15 and the other size defaults are raw pixels, not scaled dimensions. A
        // value that is set is rounded to whole pixels before the text size becomes a Float.
        dotTextSize = typeArray.getDimensionPixelSize(R.styleable.RedDotView_dotTextSize, 15).toFloat()
        dotDiameter = typeArray
            .getDimensionPixelSize(R.styleable.RedDotView_dotDiameter, 10)  // 默认直径是 10
        dotHeight = typeArray.getDimensionPixelSize(R.styleable.RedDotView_dotHeight, 10)
        dotTextColor = typeArray.getColor(R.styleable.RedDotView_dotTextColor, Color.WHITE)
        dotRingColor = typeArray.getColor(R.styleable.RedDotView_dotRingColor, Color.WHITE)
        dotShowRing = typeArray.getBoolean(R.styleable.RedDotView_dotShowRing, false)
        // Recycled only after every field has been read, since the TypedArray must not be used
        // after this call.
        typeArray.recycle()
    }
}

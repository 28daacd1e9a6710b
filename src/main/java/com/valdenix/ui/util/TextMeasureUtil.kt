/*
 * Measures the pixel width of a string at a given text size, using one Paint that is created
 * lazily on first use and shared by all calls.
 */
package com.valdenix.ui.util

import android.graphics.Paint
import com.callaria.superclass.base.extensions.getDp

object TextMeasureUtil {

    private val paintLazy = lazy {
        Paint()
    }

    private val paint: Paint
        get() {
            return paintLazy.value
        }

    /**
     * 测量文本的宽度
     * @param text 文本
     * @param textSizeSP 字体大小
     **/
    fun measureTextWidth(text: String, textSizeSP: Int): Float {
        // Because the Paint is shared, its size is set from the argument on every call before
        // measuring.
        paint.textSize = getDp(textSizeSP).toFloat()
        return paint.measureText(text)
    }
}

/*
 * A LineHeightSpan that forces each line it covers to a fixed pixel height. It moves the font
 * ascent and descent so the extra or missing space is split between the top and the bottom. The
 * target comes from the constructor or the height property, and chooseHeight applies it to each
 * line it is asked to measure.
 */
package com.callaria.superclass.gtui.widget.textview

import android.graphics.Paint
import android.text.style.LineHeightSpan
import com.callaria.superclass.base.extensions.ifHasValue
import kotlin.math.floor

class FixHeightLineSpaceSpan(initHeight: Int = 0) : LineHeightSpan {

    /**
     * The setter ignores zero and negative values, so height stays 0 until a positive value is
     * given.
     */
    var height: Int = 0
        set(value) {
            if (value > 0) {
                field = value
            }
        }

    init {
        initHeight.ifHasValue {
            height = it
        }
    }

    override fun chooseHeight(text: CharSequence?, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt?) {
        // Nothing is adjusted without font metrics, and metrics with a non-positive height are
        // left as they are.
        if (fm == null) return
        val originDescent = fm.descent
        val originAscent = fm.ascent
        val originHeight = originDescent - originAscent
        if (originHeight <= 0) {
            // 异常情况
            return
        }

        // 将多出（或缺少）的高度平均分到上下两侧
        val targetAscent = originAscent - floor((height - originHeight).toFloat() / 2).toInt()

        // Example: ascent -20 and descent 6 give a height of 26; with a target of 40, ascent
        // becomes -20 - 7 = -27 and descent becomes -27 + 40 = 13. With an odd difference such as
        // 15, floor gives 7 to the top and 8 below.
        val targetDecent = targetAscent + height

        fm.apply {
            ascent = targetAscent
            descent = targetDecent
        }
    }
}

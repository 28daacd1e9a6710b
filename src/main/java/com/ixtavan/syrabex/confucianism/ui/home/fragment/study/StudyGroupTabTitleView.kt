/*
 * A tab title that blends its color, size and weight between normal and selected as the pager
 * moves. Only the fractions given to onEnter and onLeave drive this, since onSelected and
 * onDeselected do nothing. Each step also resets the bottom padding so the text keeps a set gap
 * above the bottom edge.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.ArgbEvaluatorHolder
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class StudyGroupTabTitleView(context: Context) : SimplePagerTitleView(context) {

    companion object

    /**
     * The gap in px. init sets it to dp_16, and StudyGroupLayout replaces that with dp_3.
     */
    var bottomLineHigh: Int = 0

    init {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        setSingleLine() // 文字是否单行
        ellipsize = TextUtils.TruncateAt.END
        includeFontPadding = true
        bottomLineHigh = dimenPx(R.dimen.dp_16)
    }

    /**
     * At 0 the title looks selected and at 1 it looks normal. With sizes 16 and 18, 0.25 gives 16
     * + 2 × 0.75 = 17.5.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor))
        textSize =
            normalTextSize + (selectedTextSize - normalTextSize) * (1.0f - leavePercent)
        if (leavePercent > 0.5f) {
            typeface = Typeface.DEFAULT
        } else {
            typeface = Typeface.DEFAULT_BOLD
        }
        // The font's descent below the baseline grows with text size, so padding is bottomLineHigh
        // minus it: for example, 9 − 5 = 4.
        val paint = Paint().also {
            it.textSize = textSize
        }
        setPadding(0, 0, 0, -paint.fontMetricsInt.bottom + bottomLineHigh)
    }

    /**
     * Mirrors onLeave, and the text turns bold from 0.5 on.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor))
        textSize =
            normalTextSize + (selectedTextSize - normalTextSize) * enterPercent
        if (enterPercent < 0.5f) {
            typeface = Typeface.DEFAULT
        } else {
            typeface = Typeface.DEFAULT_BOLD
        }
        val paint = Paint().also {
            it.textSize = textSize
        }
        setPadding(0, 0, 0, -paint.fontMetricsInt.bottom + bottomLineHigh)
    }

    override fun onSelected(index: Int, totalCount: Int) {
    }

    override fun onDeselected(index: Int, totalCount: Int) {
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y)
    }

    override fun scrollBy(x: Int, y: Int) {
        super.scrollBy(x, y)
    }
}

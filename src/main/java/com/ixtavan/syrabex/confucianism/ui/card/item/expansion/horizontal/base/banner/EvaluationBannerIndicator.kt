/*
 * Draws a row of page dots for a banner. setSize rebuilds one plain View per page, and setIndex
 * paints the chosen dot with one rounded drawable and every other dot with another. Call setSize
 * before setIndex, because new dots have no background until setIndex runs.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.syrabex.confucianism.R

class EvaluationBannerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var mSize: Int = 0
    private var mCurrentIndex = 0

    init {
        orientation = HORIZONTAL
        layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
    }

    /**
     * 设置尺寸
     */
    fun setSize(size: Int) {
        // Old dots are removed first, so calling setSize again does not pile up extra dots; a size
        // of zero leaves the row empty.
        removeAllViews()
        mSize = size
        for (i in 0 until size) {
            val v = View(context)
            if (RouterPath.IS_PAD == 1) {
                v.layoutParams =
                    LayoutParams(dimenPx(2131165909), dimenPx(2131165909)).apply { setMargins(dimenPx(2131165953), 0, 0, 0) }
            } else {
                v.layoutParams =
                    LayoutParams(dimenPx(2131165937), dimenPx(2131165937)).apply { setMargins(dimenPx(2131165909), 0, 0, 0) }
            }
            addView(v)
        }
    }

    /**
     * 设置 选择的index
     */
    fun setIndex(index: Int) {
        mCurrentIndex = index
        val count = childCount
        for (i in 0 until count) {
            // An index outside 0 until childCount matches no dot, so every dot gets a60; with 3
            // dots and index 1, dot 1 gets a100 and dots 0 and 2 get a60.
            getChildAt(i).background =
                if (i == mCurrentIndex) drawable(R.drawable.bg_corner_3_white_a100) else drawable(R.drawable.bg_corner_3_white_a60)
        }
    }
}

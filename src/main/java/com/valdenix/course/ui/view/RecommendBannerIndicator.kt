/*
 * Row of 5 dp dot indicators, each with 2 dp side margins, for a banner. initIndicator rebuilds
 * the dots for a given count, or hides the row when the count is 0. updateIndicator then gives the
 * selected drawable to one index and the normal drawable to all others, so it only has an effect
 * once initIndicator has created children.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.valdenix.course.R
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible

class RecommendBannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    private fun addIndicators(listSize: Int) {
        // Clearing old dots first keeps repeated init calls from piling up extra indicators.
        if (childCount != 0) {
            this.removeAllViews()
        }
        for (index in 0 until listSize) {
            val layoutParams = LayoutParams(5.getDp(), 5.getDp())
            val textView = View(context)
            textView.layoutParams = layoutParams
            textView.background =
                ContextCompat.getDrawable(
                    textView.context,
                    R.drawable.recommend_banner_normal_indicator
                )
            addView(textView)
            textView.updateMargin(left = 2.getDp(), right = 2.getDp())
        }
    }

    fun initIndicator(listSize: Int) {
        // With zero items the row is hidden, but any dots from an earlier call stay as children.
        if (listSize == 0) {
            gone()
        } else {
            addIndicators(listSize)
            visible()
        }
    }

    /**
     * With 3 dots and selectedIndex 1, only the middle dot is highlighted. An index of -1 or one
     * at or above childCount leaves every dot in the normal state. A new drawable is fetched for
     * each dot on every call.
     */
    fun updateIndicator(selectedIndex: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val textView = getChildAt(i)
            if (selectedIndex == i) {
                textView.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.recommend_banner_selected_indicator
                )
            } else {
                textView.background =
                    ContextCompat.getDrawable(context, R.drawable.recommend_banner_normal_indicator)
            }
        }
    }
}

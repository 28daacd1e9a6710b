/*
 * Draws a horizontal row of dots marking the current banner page; the selected dot is drawn 8dp
 * wide with its own drawable, and the others are 4dp. initIndicator must run first with the card
 * count, to build the dots or hide the row. updateIndicator then restyles every dot for a given
 * index and does nothing while the row is hidden.
 */
package com.valdenix.course.ui.view.bff.topicBanner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.valdenix.course.R
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible

class TopicBannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    init {
        orientation = HORIZONTAL
    }

    //添加指示点
    private fun addIndicators(listSize: Int) {
        // Rebuilding replaces any earlier dots, so calling this again leaves exactly listSize
        // children.
        if (childCount != 0) {
            removeAllViews()
        }
        for (i in 0 until listSize) {
            // Index 0 starts selected, which matches a banner that opens on its first card.
            val lp = if(i == 0) {
                LinearLayoutCompat.LayoutParams(getDp(8), getDp(3))
            } else {
                LinearLayoutCompat.LayoutParams(getDp(4), getDp(3))
            }
            val id = View(context).apply {
                layoutParams = lp
                background = if(i == 0) {
                    ContextCompat.getDrawable(context, R.drawable.topic_banner_selected_indicator)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.topic_banner_normal_indicator)
                }
            }
            addView(id)
            // Each dot gets 2dp on both sides, giving 4dp between neighbours.
            id.updateMargin(left = getDp(2), right = getDp(2))
        }
    }

    /**
     * 初始化指示器(片段数量)
     *
     * @param listSize 数量
     */
    fun initIndicator(listSize: Int) {
        // With zero or one card the row is only hidden, and any dots from an earlier call stay as
        // children.
        if (listSize <= 1) {
            gone()
        } else {
            addIndicators(listSize)
            visible()
        }
    }

    /**
     * 更新指示点状态
     *
     * @param selectedIndex 当前页下标
     */
    fun updateIndicator(selectedIndex: Int) {
        // A hidden row means the last initIndicator call saw at most one card.
        if (!isVisible()) return
        for (i in 0 until childCount) {
            val curId = getChildAt(i)
            // An index outside 0 until childCount leaves every dot unselected, so callers pass a
            // position already reduced modulo the card count.
            val drawable = if (selectedIndex == i) {
                val lp = curId.layoutParams as ViewGroup.LayoutParams
                lp.width = getDp(8)
                curId.layoutParams = lp
                ContextCompat.getDrawable(context, R.drawable.topic_banner_selected_indicator)
            } else {
                val lp = curId.layoutParams as ViewGroup.LayoutParams
                lp.width = getDp(4)
                curId.layoutParams = lp
                ContextCompat.getDrawable(context, R.drawable.topic_banner_normal_indicator)
            }
            curId.background = drawable
        }
    }
}

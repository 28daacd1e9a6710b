/*
 * Draws a small horizontal tip: an inflated text plus a mark image, vertically centred with 4dp
 * padding on a tip background. Callers set the title, show or hide the mark, and switch between
 * small and normal sizes. They can also read the mark's horizontal centre to line another view up
 * with it.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.utils.fakeWeight

class StageTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    private val tipTV: TextView
    private val tipMarkIV: ImageView

    init {
        // With this view as the root, the inflated children are attached directly to it, so the
        // ids are looked up on the returned root.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_stage_tip, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        getDp(4).let {
            setPadding(it, it, it, it)
        }
        setBackgroundResource(R.drawable.shape_stage_tip_bg)
        tipTV = root.findViewById(R.id.tip_tv)
        tipMarkIV = root.findViewById(R.id.tip_mark_iv)

        tipTV.fakeWeight(500)
    }

    fun canShowMark() = tipMarkIV.visibility == View.VISIBLE

    /**
     * Small mode uses 8sp text with 4dp horizontal and 2dp vertical padding. Otherwise it uses
     * 10sp text and 4dp on every side, matching init.
     */
    fun changeToSmallTip(smallTip: Boolean) {
        if (smallTip) {
            tipTV.textSize = 8F
            getDp(4).let {
                setPadding(it,getDp(2),it,getDp(2))
            }
        } else {
            tipTV.textSize = 10F
            getDp(4).let {
                setPadding(it,it,it,it)
            }
        }
    }

    /**
     * Gives the mark's centre in this view's coordinates, clamped to at least 0. For example, left
     * 20 and width 10 give 25, and before layout it returns 0.
     */
    fun getMarkOffset(): Int {
        return (tipMarkIV.left + tipMarkIV.width / 2).coerceAtLeast(0)
    }

    fun setMarkVis(vis: Boolean) {
        tipMarkIV.visibility = if (vis) View.VISIBLE else View.GONE
    }

    fun setTipTitle(text: String) {
        tipTV.text = text
    }
}

/*
 * A two-tab segment bar. Tapping a tab gives it the selected background, clears the other tab's
 * background, and reports the tab index to the optional itemClickAction. The callback can only be
 * supplied through the constructor.
 */
package com.callaria.superclass.gtui.widget.nav

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.GtuiNavTitleSegmentBinding

/**
 * Description  : 带分段器的标题栏(目前支持两个分段）
 */
class GTUINavTitleSegmentView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    itemClickAction: ((Int) -> Unit)? = null
) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {
    private val binding: GtuiNavTitleSegmentBinding =
        GtuiNavTitleSegmentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.tvLeft.setOnClickListener {
            onLeftTabClick(itemClickAction, it)
        }

        binding.tvRight.setOnClickListener {
            onRightTabClick(itemClickAction, it)
        }
    }


    // Marks the left tab selected and reports index 0. A repeat tap does both again, so the
    // callback fires on every tap, not only when the selection changes.
    private fun onLeftTabClick(function: ((Int) -> Unit)?, view: View) {
        binding.tvLeft.setBackgroundResource(R.drawable.gtui_nav_title_segment_select_bg)
        binding.tvRight.background = null
        function?.invoke(0)
    }

    // Mirrors the left handler with the tabs swapped and reports index 1.
    private fun onRightTabClick(function: ((Int) -> Unit)?, view: View) {
        binding.tvRight.setBackgroundResource(R.drawable.gtui_nav_title_segment_select_bg)
        binding.tvLeft.background = null
        function?.invoke(1)
    }

    // Sets the labels only and leaves the selection backgrounds unchanged.
    fun setSegmentTitle(leftTitle: String, rightTitle: String) {
        binding.tvLeft.text = leftTitle
        binding.tvRight.text = rightTitle
    }
}

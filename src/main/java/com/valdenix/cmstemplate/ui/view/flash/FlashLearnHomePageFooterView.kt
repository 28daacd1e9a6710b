/*
 * Footer card that shows list-loading status text chosen from the bound state, with a 4 dp top
 * margin and an 8 dp bottom margin.
 */
package com.valdenix.cmstemplate.ui.view.flash

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.flash.FlashLearnHomePageFooterUIState
import com.valdenix.cmstemplate.databinding.ViewFlashLearningHomePageFooterBinding
import com.callaria.superclass.base.extensions.getDp

@SuppressLint("ViewConstructor")
class FlashLearnHomePageFooterView(context: Context, override val pageInfo: CMSPageInfo) : CMSFlashBaseView<FlashLearnHomePageFooterUIState>(context, pageInfo) {
    val binding = ViewFlashLearningHomePageFooterBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        updateMargins(null, getDp(4), null, getDp(8))
    }

    override fun bind(data: FlashLearnHomePageFooterUIState) {
        super.bind(data)
        // Branch order matters. Success with more items shows the pull-up prompt. No more items
        // shows the end message whatever isSuccess is. A failed load that still has more shows the
        // loading text.
        when {
            data.isSuccess && data.hasMore -> {
                binding.tvFooter.text = "上滑加载更多"
            }

            !data.hasMore -> {
                binding.tvFooter.text = "更多优质课程持续打磨中，敬请期待～"
            }

            else -> {
                binding.tvFooter.text = "优质课程加载中~"
            }
        }
    }
}

/*
 * Shows a section title on the flash learning home page. The layout is inflated into this view,
 * and at construction the margins are updated with only the fourth one set, to 12 dp. Each bind
 * passes the state to the base class, then copies its title into the text view.
 */
package com.valdenix.cmstemplate.ui.view.flash

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.flash.FlashLearnHomePageModuleCommonTitleUIState
import com.valdenix.cmstemplate.databinding.ViewFlashLearningHomePageCommonTitleBinding
import com.callaria.superclass.base.extensions.getDp

@SuppressLint("ViewConstructor")
class FlashLearnHomePageSectionCommonTitleView(
    context: Context,
    override val pageInfo: CMSPageInfo,
) : CMSFlashBaseView<FlashLearnHomePageModuleCommonTitleUIState>(context, pageInfo) {

    val binding: ViewFlashLearningHomePageCommonTitleBinding =
        ViewFlashLearningHomePageCommonTitleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The null arguments leave the first three margins as they are.
        updateMargins(null, null, null, getDp(12))
    }

    override fun bind(data: FlashLearnHomePageModuleCommonTitleUIState) {
        super.bind(data)
        binding.tvTitle.text = data.title
    }
}

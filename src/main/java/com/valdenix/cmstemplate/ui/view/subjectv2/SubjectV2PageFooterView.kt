/*
 * Shows a multi-subject page's footer tip on a flat card with no background and no corner radius.
 * It is only built in code from a context and page info, which is why the lint check is
 * suppressed. bind hands the data to the base template before setting the tip text.
 */
package com.valdenix.cmstemplate.ui.view.subjectv2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.valdenix.cmstemplate.api.model.SubjectV2FooterModuleTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.ViewSubjectV2PageFooterBinding
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView

@SuppressLint("ViewConstructor")
class SubjectV2PageFooterView(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<SubjectV2FooterModuleTemplateData>(
    context,
    pageInfo
) {

    val binding: ViewSubjectV2PageFooterBinding =
        ViewSubjectV2PageFooterBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Removes the base card's background and rounded corners, so only the tip text is visible.
        setCardBackgroundColor(Color.TRANSPARENT)
        radius = 0f
    }

    override fun bind(data: SubjectV2FooterModuleTemplateData) {
        super.bind(data)
        binding.apply {
            tvFooter.text = data.moduleData.tip
        }
    }
}

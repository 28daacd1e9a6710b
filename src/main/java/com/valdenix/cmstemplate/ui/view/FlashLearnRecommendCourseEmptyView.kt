/*
 * An empty-state view for flash learn recommended courses that only inflates its layout into
 * itself.
 */
package com.valdenix.cmstemplate.ui.view

import android.content.Context
import android.view.LayoutInflater
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.flash.RecoCourseUISate
import com.valdenix.cmstemplate.databinding.ViewFlashLearnRecomendCourseEmptyBinding
import com.valdenix.cmstemplate.ui.view.flash.CMSFlashBaseView

class FlashLearnRecommendCourseEmptyView(context: Context, override val pageInfo: CMSPageInfo) :
    CMSFlashBaseView<RecoCourseUISate>(context, pageInfo) {
    /**
     * Attached on inflate, so the layout becomes this view's child.
     */
    private val binding = ViewFlashLearnRecomendCourseEmptyBinding.inflate(LayoutInflater.from(context), this, true)
}

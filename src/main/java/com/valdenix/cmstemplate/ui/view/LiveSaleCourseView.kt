/*
 * A CMS template view that shows a live-sale course entry from the first ad in its data. bind
 * stores that ad and pushes its fields into the layout. onTemplateShow later reports an exposure
 * for the stored ad through a course service found by route, so it only reports once bind has
 * stored an ad.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.model.AdTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.LayoutLiveSaleCourseBinding
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.courseapi.ICourseService

@SuppressLint("ViewConstructor")
class LiveSaleCourseView(context: Context, pageInfo: CMSPageInfo) :
    CMSBaseTemplateView<AdTemplateData>(context, pageInfo) {

    val binding =
        LayoutLiveSaleCourseBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept between bind and onTemplateShow; null means there is nothing to report.
     */
    private var adData: AdData? = null

    override fun bind(data: AdTemplateData) {
        super.bind(data)

        // An empty ad list gives null. The layout is then left untouched, and no exposure is
        // reported.
        adData = data.adData.adList.firstOrNull()

        adData?.run {
            binding.liveSaleCourseRoot.setLiveSellCourseAndCeres(
                inEndLiveAd,
                icon,
                adName,
                adId.toString()
            )
        }
    }

    override fun onTemplateShow() {
        adData?.let {
            // If the route resolves to nothing or to another type, the safe cast yields null and
            // the exposure call is skipped.
            val courseService = ARouter.getInstance().build("/courser/service")
                .navigation(context) as? ICourseService
            courseService?.externalLiveModuleExposure(SOURCE_CODE, it.inEndLiveAd)
        }
    }

    private companion object {
        const val SOURCE_CODE = "5350426080077824"
    }
}

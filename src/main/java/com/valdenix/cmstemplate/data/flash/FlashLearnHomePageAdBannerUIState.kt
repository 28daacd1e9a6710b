/*
 * Holds a banner title and its items, both empty by default, and passes the ad-banner template
 * code to the base class.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.data.CMSBaseUIState

data class FlashLearnHomePageAdBannerUIState(
    val title: String = "",
    val adList: List<FlashAdBannerUISate> = emptyList(),
) :
    CMSBaseUIState(CMSTemplateCode.FLASH_LEARN_AD_BANNER)

/*
 * Holds an icon, a url and the AdData for one banner, passing FLASH_LEARN_AD_BANNER to
 * CMSBaseUIState.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.data.CMSBaseUIState
import com.callaria.superclass.ad.api.model.AdData

data class FlashAdBannerUISate(
    val icon: String,
    val url: String,
    val adData: AdData,
) : CMSBaseUIState(CMSTemplateCode.FLASH_LEARN_AD_BANNER)

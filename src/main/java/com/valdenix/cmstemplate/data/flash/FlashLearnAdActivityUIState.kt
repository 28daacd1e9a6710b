/*
 * Holds a title and a list of AdData for the activity banner, passing FLASH_LEARN_ACTIVITY_BANNER
 * to CMSBaseUIState.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.data.CMSBaseUIState
import com.callaria.superclass.ad.api.model.AdData

data class FlashLearnAdActivityUIState(
    val title: String = "",
    val adList: List<AdData> = listOf(),
) : CMSBaseUIState(CMSTemplateCode.FLASH_LEARN_ACTIVITY_BANNER)

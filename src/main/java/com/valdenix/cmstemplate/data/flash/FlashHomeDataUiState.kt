/*
 * Holds the home module title, more-link and red-dot flag plus card lists; toUIState fills it from
 * moduleConfig and moduleData.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.api.model.FlashClazzCard
import com.valdenix.cmstemplate.api.model.MarketCardData
import com.valdenix.cmstemplate.data.CMSBaseUIState

/**
 * Both card lists default to empty lists, not null.
 */
data class FlashHomeDataUiState(
    val title: String,
    val hasMore: Boolean,
    val hasMoreTitle: String,
    val hasMoreJumpUrl: String,

    val showRedDot: Boolean,
    val clazzCardDataList: List<FlashClazzCard> = listOf(),
    val marketCardDataList: List<MarketCardData> = listOf()  ,
) : CMSBaseUIState(CMSTemplateCode.FLASH_LEARN_HOME_DATA)

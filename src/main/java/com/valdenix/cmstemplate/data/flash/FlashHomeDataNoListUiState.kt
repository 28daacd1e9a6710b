/*
 * Holds the no-list home module's texts, image urls and flags; toNoListUIState fills it from
 * moduleConfig.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.data.CMSBaseUIState

/**
 * No field has a default, so callers must supply every value, the HasMoreButtonUIState included.
 */
data class FlashHomeDataNoListUiState(
    val title: String,
    val mainTitle: String,
    val aiFlashImageUrl: String,

    val welcomeContent: String,

    val subTitle: String,
    val buttonText: String,
    val buttonSchema: String,

    val showHistoryCourse: Boolean,
    val historyCourseText: String,

    val defaultEmptyCoverUrl: String,
    val hasMore: Boolean,
    val hasMoreButton: HasMoreButtonUIState,
) : CMSBaseUIState(CMSTemplateCode.FLASH_LEARN_HOME_DATA_NO_LIST)

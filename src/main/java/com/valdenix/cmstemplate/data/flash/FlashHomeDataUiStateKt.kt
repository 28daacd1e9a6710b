/*
 * Converts FlashLearnHomeDataTemplateData into one of two UI states: toNoListUIState reads only
 * moduleConfig, while toUIState also takes moduleData's red dot and card lists.
 */
@file:JvmName("FlashHomeDataUiStateKt")

package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.FlashLearnHomeDataTemplateData

fun FlashLearnHomeDataTemplateData.toNoListUIState(): FlashHomeDataNoListUiState {
    // Arguments are positional, so their order must match the FlashHomeDataNoListUiState
    // constructor.
    this.moduleConfig.let { data ->
        return FlashHomeDataNoListUiState(
            data.title, data.mainTitle, data.aiFlashImageUrl,
            data.welcomeContent,
            data.subTitle, data.buttonText, data.buttonSchema,
            data.showHistoryCourse, data.historyCourseText,
            data.defaultEmptyCoverUrl, data.hasMore,
            HasMoreButtonUIState(data.hasMoreButton.title, data.hasMoreButton.jumpUrl)
        )
    }
}

fun FlashLearnHomeDataTemplateData.toUIState(): FlashHomeDataUiState {
    // The nested hasMoreButton is flattened into hasMoreTitle and hasMoreJumpUrl, and the card
    // lists are handed over without filtering.
    return FlashHomeDataUiState(
        this.moduleConfig.title,
        this.moduleConfig.hasMore,
        this.moduleConfig.hasMoreButton.title,
        this.moduleConfig.hasMoreButton.jumpUrl,
        this.moduleData.showRedDot,
        this.moduleData.clazzCardDataList,
        this.moduleData.marketCardDataList
    )
}

/*
 * Groups the section title, course cards, empty-state icon and footer paging state into one UI
 * state. It uses the same template code as a single course card.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.data.CMSBaseUIState

data class RecoCourseWrapper(
    val recoTitle: String = "",
    val recoCourseUIStateList: List<RecoCourseUISate> = listOf(),
    val emptyUIState: RecoCourseEmptyUIState = RecoCourseEmptyUIState(),
    val flashLearnHomePageFooterUIState: FlashLearnHomePageFooterUIState = FlashLearnHomePageFooterUIState(),
) : CMSBaseUIState(CMSTemplateCode.FLASH_LEARN_RECOMMEND_COURSES)

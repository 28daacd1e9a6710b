/*
 * Converts a list of CMS template data into UI states, picking a mapper by each item's concrete
 * type and, for some types, by module code or a flag.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.AdTemplateData
import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.api.model.FlashLearnHomeDataTemplateData
import com.valdenix.cmstemplate.api.model.FlashLearnRecoCoursesTemplateData
import com.valdenix.cmstemplate.data.flash.toUIState
import com.valdenix.cmstemplate.data.flash.toFlashLearnAdActivityUIState
import com.valdenix.cmstemplate.data.flash.toFlashLearnUIState
import com.valdenix.cmstemplate.data.flash.toNoListUIState

/**
 * Keeps input order; empty input yields an empty list.
 */
fun List<CMSBaseTemplateData>.toUIState(): List<CMSBaseUIState> {
    val uiStates = mutableListOf<CMSBaseUIState>()
    this.forEach { item ->
        val uiState = when (item) {
            is FlashLearnRecoCoursesTemplateData -> item.toUIState()
            is AdTemplateData -> {
                // Only the activity-banner code gets the activity mapper; other ad codes use the
                // general one.
                if (item.moduleCode == CMSTemplateCode.FLASH_LEARN_ACTIVITY_BANNER.code) {
                    item.toFlashLearnAdActivityUIState()
                } else {
                    item.toFlashLearnUIState()
                }
            }

            is FlashLearnHomeDataTemplateData -> {
                // With the card flag off, the no-list mapper is used instead.
                if (item.moduleData.showFlashLearnCard) {
                    item.toUIState()
                } else {
                    item.toNoListUIState()
                }
            }

            else -> null
        }

        // Null items, including unrecognized types, are skipped.
        if (uiState != null) {
            uiStates.add(uiState)
        }
    }
    return uiStates
}

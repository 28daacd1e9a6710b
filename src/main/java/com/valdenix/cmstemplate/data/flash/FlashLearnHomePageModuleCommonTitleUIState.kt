/*
 * Holds a module title, empty by default, tagged with the home page's common-title template code.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.data.CMSBaseUIState

data class FlashLearnHomePageModuleCommonTitleUIState(val title: String = "") :
    CMSBaseUIState(CMSTemplateCode.FLASH_LEARN_HOME_PAGE_COMMON_TITLE)

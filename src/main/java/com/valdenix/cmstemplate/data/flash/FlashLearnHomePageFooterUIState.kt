/*
 * Footer state tagged with the load-more template code, where hasMore and isSuccess both default
 * to true.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.data.CMSBaseUIState

data class FlashLearnHomePageFooterUIState(
    val hasMore: Boolean = true,
    val isSuccess: Boolean = true,
) :
    CMSBaseUIState(CMSTemplateCode.FLASH_LEARN_LOAD_MORE)

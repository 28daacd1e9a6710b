/*
 * Holds only an icon URL, registered under the empty recommended-courses template code.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.data.CMSBaseUIState

data class RecoCourseEmptyUIState(
    val iconUrl: String = ""
) : CMSBaseUIState(CMSTemplateCode.FLASH_LEARN_RECOMMEND_COURSES_EMPTY)

/*
 * Holds the flat UI state for one recommended course card. Every field has a default, so an
 * instance can be built with no arguments.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.api.model.MarketCardData
import com.valdenix.cmstemplate.data.CMSBaseUIState

/**
 * The mapper fills these parameters by position, so reordering or inserting one shifts its values.
 */
data class RecoCourseUISate(
    val buttonName: String = "",
    val clazzDescribe: String = "",
    val clazzImg: String = "",
    val clazzName: String = "",
    val clazzNumber: String = "",
    val jumpUrl: String = "",
    val price: String = "",
    val payStatus: Boolean = false,
    val courseId: String = "",
    val adData: MarketCardData? = null,
    val priceType: Int = 1
) : CMSBaseUIState(CMSTemplateCode.FLASH_LEARN_RECOMMEND_COURSES)

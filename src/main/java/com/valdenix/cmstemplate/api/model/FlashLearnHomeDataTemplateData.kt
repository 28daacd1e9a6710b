/*
 * Moshi model for a home-data template module: a module code and index (defaulting to empty and
 * -1) plus config and data, passed on to CMSBaseTemplateData with true.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashLearnHomeDataTemplateData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "idx") override val idx: Int = -1,
    @Json(name = "moduleConfig") val moduleConfig: FlashHomeDataConfigData = FlashHomeDataConfigData(),
    @Json(name = "moduleData") val moduleData: FlashHomeData = FlashHomeData(),
) : CMSBaseTemplateData(moduleCode, idx, true)

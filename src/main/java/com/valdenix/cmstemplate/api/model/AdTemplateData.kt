package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *
 * ad template
 *
 */
@JsonClass(generateAdapter = true)
data class AdTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",

    @Json(name = "idx")
    override val idx: Int = -1,

    @Json(name = "moduleConfig")
    val adConfig: AdConfigData = AdConfigData(),

    @Json(name = "moduleData")
    val adData: AdListData = AdListData()
) : CMSBaseTemplateData(moduleCode, idx)

/*
 * Pairs a module code and an index, passed up to CMSBaseTemplateData, with NPS data; every
 * property has a default, so the JSON can omit any key.
 */
package com.valdenix.cmstemplate.api.model

import com.valdenix.nps.data.NpsData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MineNPSTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleData")
    val moduleData: NpsData = NpsData(),
) : CMSBaseTemplateData(moduleCode, idx)

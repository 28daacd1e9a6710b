/*
 * Models one module's code, index, config and data, with defaults so any key may be absent; the
 * JSON key moduleData fills opusData.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpusTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleConfig")
    val moduleConfig: OpusConfigData = OpusConfigData(),
    @Json(name = "moduleData")
    val opusData: OpusData = OpusData(),
) : CMSBaseTemplateData(moduleCode, idx, true)

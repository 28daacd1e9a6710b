/*
 * A module template holding a module code, an index and a tool configuration read from
 * "moduleConfig". The code and index are also passed to `CMSBaseTemplateData`.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TreasureToolTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleConfig")
    val treasureToolConfig: TreasureToolConfigData = TreasureToolConfigData()
): CMSBaseTemplateData(moduleCode, idx)

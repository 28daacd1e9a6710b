/*
 * Holds one tile module: its code, its index and its nested configuration, read from the
 * moduleConfig key.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so JSON that lacks keys can still be decoded.
 */
@JsonClass(generateAdapter = true)
data class TileTemplateData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "idx") override val idx: Int = -1,
    @Json(name = "moduleConfig") val templateConfig: TileTemplateConfigData = TileTemplateConfigData()
) : CMSBaseTemplateData(moduleCode = moduleCode, idx = idx)

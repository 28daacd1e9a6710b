/*
 * Named module holding a list of chip configurations, with an empty name and an empty list as
 * defaults.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MineChipModuleConfig(
    @Json(name = "moduleName")
    val moduleName: String = "",

    @Json(name = "mineChipConfigs")
    val mineChipConfigs: List<MineChipConfig> = emptyList(),
)

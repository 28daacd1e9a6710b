/*
 * Holds a chip module's code, index and config, with defaults of an empty string, -1 and a default
 * MineChipModuleConfig.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MineChipTemplateData(
        @Json(name = "moduleCode")
        override val moduleCode: String = "",
        @Json(name = "idx")
        override val idx: Int = -1,
        @Json(name = "moduleConfig")
        val moduleConfig: MineChipModuleConfig = MineChipModuleConfig()) :
        CMSBaseTemplateData(moduleCode = moduleCode, idx = idx) {
}

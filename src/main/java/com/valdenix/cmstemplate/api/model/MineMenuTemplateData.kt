/*
 * Pairs a module code and an index, passed up to CMSBaseTemplateData, with a menu configuration;
 * every property has a default, so any JSON key may be missing.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MineMenuTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleConfig")
    val moduleConfig: MineMenuModuleConfig = MineMenuModuleConfig(),
) : CMSBaseTemplateData(moduleCode, idx)

/*
 * Moshi-mapped module record: moduleCode and idx are passed up to VideoDetailBaseTemplateData, and
 * every property has a default used when its JSON key is absent.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageVideoTemplateData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "idx") override val idx: Int = -1,
    @Json(name = "moduleConfig") val moduleConfig: PageVideoModuleConfig = PageVideoModuleConfig(),
    @Json(name = "moduleData") val moduleData: PageVideoModuleData = PageVideoModuleData()
) : VideoDetailBaseTemplateData(moduleCode, idx)

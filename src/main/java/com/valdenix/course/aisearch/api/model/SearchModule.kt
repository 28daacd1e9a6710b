/*
 * Holds one search module parsed from JSON. Every field has a default, so a missing moduleCode
 * becomes TEACHER and any other missing key becomes a fresh default object.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchModule(
    @Json(name = "moduleCode")
    val moduleCode: SiteSearchViewEnum = SiteSearchViewEnum.TEACHER,
    @Json(name = "moduleConfig")
    val moduleConfig: ModuleConfig = ModuleConfig(),
    @Json(name = "moduleData")
    val moduleData: ModuleData = ModuleData(),
    @Json(name = "source")
    val source: SearchSource = SearchSource(),
)

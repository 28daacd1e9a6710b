/*
 * Describes one search module by code, configuration, data and source; every property has a
 * default, so a JSON object missing keys still deserializes.
 */
package com.valdenix.course.api.model

import com.valdenix.course.data.SearchViewEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchModule(
  @Json(name = "moduleCode") val moduleCode: SearchViewEnum = SearchViewEnum.TEACHER,
  @Json(name = "moduleConfig") val moduleConfig: ModuleConfig = ModuleConfig(),
  @Json(name = "moduleData") val moduleData: ModuleData = ModuleData(),
  @Json(name = "source") val source: SearchSource = SearchSource()
)

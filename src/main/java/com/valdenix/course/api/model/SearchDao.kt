/*
 * Search response body whose missing JSON keys default to empty module and tab lists and a null
 * command.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchDao(
    @Json(name = "moduleList") val moduleList: List<SearchModule> = listOf(),
    @Json(name = "tabList") val tabList: List<SearchTab> = listOf(),
    @Json(name = "command") val command: CommandData? = null
)

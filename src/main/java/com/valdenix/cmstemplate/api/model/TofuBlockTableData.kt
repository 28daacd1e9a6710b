/*
 * Holds one table of tofu block positions; every field has a default, and the JSON key
 * tofuPositionConfigs maps to items.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TofuBlockTableData(

    @Json(name = "tableIndex") val tableIndex: Int = 0,

    @Json(name = "tableName") val tableName: String = "",

    @Json(name = "displayStyle") val displayStyle: Int = 0,

    @Json(name = "tofuPositionConfigs") val items: List<TofuBlockPositionData> = emptyList(),
)

/*
 * Holds a study entry's decoration, title, type and SubData list, each defaulting to empty or
 * zero; displayLineNum is a mutable var without a @Json name.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyData(
    @Json(name = "decoration") val decoration: String = "",
    @Json(name = "subDataList") val subDataList: List<SubData> = emptyList(),
    @Json(name = "title") val title: String = "",
    @Json(name = "type") val type: Int = 0,
    var displayLineNum: Int =0
)

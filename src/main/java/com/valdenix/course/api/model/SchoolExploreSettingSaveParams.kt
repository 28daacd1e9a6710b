/*
 * Holds a current school id and name, a grade id and a list of target school ids. Any key absent
 * from JSON takes its declared default.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SchoolExploreSettingSaveParams(
    @Json(name = "currentSchoolId") val currentSchoolId: String = "",
    @Json(name = "currentSchool") val currentSchool: String = "",
    @Json(name = "gradeId") val gradeId: String = "",
    @Json(name = "targetSchoolIds") val targetSchoolIds: List<String> = emptyList()
)

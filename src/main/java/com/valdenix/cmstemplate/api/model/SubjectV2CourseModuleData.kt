/*
 * Carries one course module's link, module name, course cards, labels and class type numbers.
 */
package com.valdenix.cmstemplate.api.model

import com.valdenix.coursedata.api.model.Course
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any missing key becomes an empty string or empty list.
 */
@JsonClass(generateAdapter = true)
data class SubjectV2CourseModuleData(
    @Json(name = "moreUrl") val moreUrl: String = "",
    @Json(name = "module") val module: String = "",
    @Json(name = "clazzCardList") var clazzCardList: List<Course> = emptyList(),
    @Json(name = "labelList") val labelList: List<SubjectV2CourseLabel> = emptyList(),
    @Json(name = "clazzTypes") val clazzTypes: List<Int> = emptyList()
)

/*
 * Pairs a livingTime string with a list of Course entries; both default to empty when absent from
 * JSON.
 */
package com.valdenix.course.api.model

import com.valdenix.coursedata.api.model.Course
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeAxis(
    @Json(name = "livingTime") val livingTime: String = "",
    @Json(name = "courseList") val courseList: List<Course> = emptyList(),
)

/*
 * Wraps the course type filters read from the JSON key clazzTypeFilterList, and is empty when that
 * key is absent.
 */
package com.valdenix.study2.homepage.courselist.filter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseFilterModel(
    @Json(name = "clazzTypeFilterList") val courseTypeFilterList: List<CourseTypeFilter> = emptyList(),
)

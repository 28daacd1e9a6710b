/*
 * Holds one course-list section decoded from JSON: titles, the courses, the paging fields hasMore
 * and total, a type code, the text and colour of a free-recommendation title, and the course
 * source.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so the generated adapter fills any absent key, while a non-null
 * field given JSON null is rejected.
 */
@JsonClass(generateAdapter = true)
data class CourseListData(
    @Json(name = "sectionTitle") val sectionTitle: String = "",
    @Json(name = "bottomTitle") val bottomTitle: String = "",
    @Json(name = "courseList") val courseList: List<Course> = emptyList(),
    @Json(name = "hasMore") val hasMore: Boolean = false,
    @Json(name = "total") val total: Int = 0,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "studyFreeRecommendTitle") val studyFreeRecommendTitle: String = "限时免费好课", //免费推荐好课的标题
    @Json(name = "studyFreeRecommendColour") val studyFreeRecommendColour: String = "#F7E0D6", //免费推荐好课的标题颜色
    @Json(name = "courseSource") val courseSource: CourseSource = CourseSource()
)

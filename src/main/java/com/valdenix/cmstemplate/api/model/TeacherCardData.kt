/*
 * Carries one teacher card's number, name, picture, page link, description lines and course cards,
 * with each property defaulting to an empty string or empty list when not supplied.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeacherCardData(
  @Json(name = "teacherNumber") val teacherNumber: String = "",
  @Json(name = "teacherName") val teacherName: String = "",
  @Json(name = "teacherPicture") val teacherPicture: String = "",
  @Json(name = "teacherPageUrl") val teacherPageUrl: String = "",
  @Json(name = "teacherDescList") val teacherDescList: List<String> = emptyList(),
  @Json(name = "courseCardList") val courseCardList: List<CourseCard> = emptyList(),
)

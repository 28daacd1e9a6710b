/*
 * Holds one search tab's code, title, type, tip and course and teacher lists, with defaults so
 * JSON without the last four still decodes.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchTab(
  @Json(name = "moduleCode")
  val moduleCode: String,
  @Json(name = "title")
  var title: String,
  @Json(name = "type")
  var type: Int = -1,
  @Json(name = "bottomTip")
  var bottomTip: String = "",
  var courseList: List<HotCourseItemModel> = listOf(),
  var teacherList: List<HotTeacherItemModel> = listOf()
)

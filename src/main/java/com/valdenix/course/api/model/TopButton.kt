package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 顶部操作按钮。
 */
@JsonClass(generateAdapter = true)
data class TopButton(
  @param:Json(name = "text") val text: String = "",
  @param:Json(name = "icon") val icon: String = "",
  @param:Json(name = "displayIcon") val displayIcon: Boolean = true,
  @param:Json(name = "schema") val schema: String = "",
  @param:Json(name = "taskNumber") val taskNumber: String = "",
  @param:Json(name = "taskType") val taskType: String = "",
  @param:Json(name = "isExam") val isExam: Boolean = false,
)

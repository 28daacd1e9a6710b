/*
 * Holds a timestamp and a UserExamInfo list, which default to 0 and an empty list.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MockExamData(
  @Json(name = "timestamp")
  val timestamp: Long = 0,
  @Json(name = "userExamInfoList")
  val userExamInfoList: List<UserExamInfo> = emptyList(),
)

package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 帖子发布者信息
 */
@JsonClass(generateAdapter = true)
data class PosterInfo(
  @Json(name = "avatarUrl") val avatarUrl: String = "",
  @Json(name = "bizType") val bizType: Int = 0,
  @Json(name = "cached") val cached: Boolean = false,
  @Json(name = "canFollow") val canFollow: Boolean = false,
  @Json(name = "isBan") val isBan: Boolean = false,
  @Json(name = "name") val name: String = "",
  @Json(name = "officialLabelName") val officialLabelName: String = "",
  @Json(name = "pgcNumber") val pgcNumber: String = "",
  @Json(name = "posterNumber") val posterNumber: String = "",
  @Json(name = "posterType") val posterType: Int = 0,
  @Json(name = "priority") val priority: Int = 0,
  @Json(name = "title") val title: String = "",
  @Json(name = "posterTag") val posterTag: PosterTag = PosterTag(),
  @Json(name = "userHomePageJumpUrl") val userHomePageJumpUrl: String = "",
  @Json(name = "teacherEmailPrefix") val teacherEmailPrefix: String = "",
  @Json(name = "userId") val userId: String = "",
)

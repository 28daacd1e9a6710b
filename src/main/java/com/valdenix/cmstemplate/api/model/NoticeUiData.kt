package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ```
 * 小喇叭数据结构
 * ```
 */
@JsonClass(generateAdapter = true)
data class NoticeUiData(
  @Json(name = "area") var area: String = "",
  @Json(name = "count") var count: Int = 0,
  @Json(name = "jobCount") var jobCount: Int = 0,
  @Json(name = "myCount") var myCount: Int = 0,
  @Json(name = "jobLink") val jobLink: String = "",
  @Json(name = "infoLink") val infoLink: String = "",
)

/*
 * Holds one template module's code, index and VideoDetailData payload. Every property has a
 * default, so JSON missing any of the keys still produces an object.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailTemplateData(
  @Json(name = "moduleCode")
  override val moduleCode: String = "",
  @Json(name = "idx")
  override val idx: Int = -1,
  @Json(name = "moduleData")
  val moduleData: VideoDetailData = VideoDetailData()
) : VideoDetailBaseTemplateData(moduleCode, idx)

/*
 * Holds a top-bar module's code and index plus a TopBarModuleConfig. The config is read from the
 * JSON key moduleConfig even though the property is named topBarModuleConfig.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailTopBarData(
  @Json(name = "moduleCode")
  override val moduleCode: String = "",
  @Json(name = "idx")
  override val idx: Int = -1,
  @Json(name = "moduleConfig")
  val topBarModuleConfig: TopBarModuleConfig = TopBarModuleConfig()
) : VideoDetailBaseTemplateData(moduleCode, idx)

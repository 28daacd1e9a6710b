package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ```
 * 作品配置信息
 * ```
 */
@JsonClass(generateAdapter = true)
data class OpusConfigData(
  @Json(name = "icon") val icon: String = "",
  @Json(name = "title") val title: String = "",
  @Json(name = "moreJumpModuleBO") val moreJumpModuleBO: MoreEntranceConfigData =
      MoreEntranceConfigData(),
)

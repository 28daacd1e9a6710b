/*
 * Holds an icon, a title and a MoreEntranceConfigData; every property has a default, so any JSON
 * key may be missing.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MockExamConfigData(
  @Json(name = "icon")
  val icon: String = "",
  @Json(name = "moreJumpModuleBO")
  val moreJumpModuleBO: MoreEntranceConfigData = MoreEntranceConfigData(),
  @Json(name = "title")
  val title: String = "",
)

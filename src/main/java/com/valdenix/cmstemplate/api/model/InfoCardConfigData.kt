/*
 * Configuration for an info card, read by Moshi. Every property has a default, so a missing key
 * yields an empty string, a fresh MoreEntranceConfigData or one display line.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoCardConfigData(
  @Json(name = "icon")
  val icon: String = "",
  @Json(name = "title")
  val title: String = "",
  @Json(name = "moreJumpModuleBO")
  val moreJumpModuleBO: MoreEntranceConfigData = MoreEntranceConfigData(),
  @Json(name = "displayLineNumber")
  val displayLineNumber: Int = 1
)

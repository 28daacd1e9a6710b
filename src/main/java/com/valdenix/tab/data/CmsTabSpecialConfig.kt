/*
 * Holds one tab's title, page, icons, selected-state animation and flag, and gives each property a
 * default that Moshi's generated adapter applies when a key is missing.
 */
package com.valdenix.tab.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CmsTabSpecialConfig(
  @Json(name = "tabTitle")
  val tabTitle: String = "首页",
  @Json(name = "tabPage")
  val tabPage: String = "",
  @Json(name = "tabIcon")
  val tabIcon: String = "",
  @Json(name = "selectedIcon")
  val selectedIcon: String = "",
  @Json(name = "selectedAnimation")
  val selectedAnimation:String = "",
  @Json(name = "tabFlag")
  val tabFlag: TabFlag = TabFlag.None
)

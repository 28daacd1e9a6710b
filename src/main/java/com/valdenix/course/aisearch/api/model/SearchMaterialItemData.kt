/*
 * Holds one material search result, and every property has a default for when its key is absent.
 * displayBottomLine and hasRadius are var, so these two display flags can be changed after the
 * object is built.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchMaterialItemData(
  @Json(name = "number")
  val number: Long = 0,
  @Json(name = "htmlTitle")
  val htmlTitle: String = "",
  @Json(name = "folderImage")
  val folderImage: String = "",
  @Json(name = "jumpScheme")
  val jumpScheme: String = "",
  @Json(name = "playButtonVisible")
  val playButtonVisible: Boolean = false,
  @Json(name = "tag")
  val tag: List<String> = listOf(),
  @Json(name = "displayBottomLine")
  var displayBottomLine: Boolean = true,
  @Json(name = "hasRadius")
  var hasRadius: Boolean = true,
)

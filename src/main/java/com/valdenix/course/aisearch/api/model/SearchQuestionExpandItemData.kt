/*
 * Holds one expandable group of search results for Moshi JSON: four labels and a jump target, two
 * display flags that callers may change, and a list of child chapters; every property has a
 * default, so any key may be missing.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchQuestionExpandItemData(
  @Json(name = "chapterModuleName")
  val chapterModuleName: String = "",
  @Json(name = "jumpButtonName")
  val jumpButtonName: String = "",
  @Json(name = "lastCategoryId")
  val lastCategoryId: String = "",
  @Json(name = "jumpUrl")
  val jumpUrl: String = "",
  @Json(name = "displayBottomLine")
  var displayBottomLine: Boolean = true,
  @Json(name = "isPagingView")
  var isPagingView: Boolean = false,
  @Json(name = "chapterList")
  val chapterList: List<SearchQuestionItemItemChildData> = listOf()
)

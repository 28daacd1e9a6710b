/*
 * Holds one module of course entries for JSON exchange through a generated Moshi adapter. Every
 * field has a default, so any key may be absent.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularModule(

  @Json(name = "moduleCode")
  val moduleCode: String = "popular_open_clazz",

  @Json(name = "moduleName")
  val moduleName: String = "",

  @Json(name = "moduleSource")
  val moduleSource: String = "",

  @Json(name = "icon")
  val icon: String = "",

  @Json(name = "moduleData")
  val moduleData: List<PopularData> = listOf()
)

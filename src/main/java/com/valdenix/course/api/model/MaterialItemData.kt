/*
 * Holds one material entry read from JSON, mapping spu-prefixed wire keys to property names; each
 * property defaults to an empty string or list, which covers keys absent from the input.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaterialItemData(
  @Json(name = "spuPicture")
  var materialIcon: String = "",  //material icon
  @Json(name = "spuTagList")
  var titleTagList: List<String> = emptyList(),
  @Json(name = "spuName")
  var title: String = "",
  @Json(name = "spuPrice")
  var price: String = "",
  @Json(name = "spuDetailUrl")
  var jumpUrl: String = "",
  @Json(name = "spuNumber")
  var spuNumber: String = "",
  @Json(name = "spuType")
  var spuType: String = ""
)

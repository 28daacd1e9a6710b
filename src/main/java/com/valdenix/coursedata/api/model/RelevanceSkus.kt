/*
 * Holds one SKU record read from JSON. Every property has a default, an empty string or 0L, used
 * when its key is absent.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelevanceSkus(
  @Json(name = "skuNormNumber")
  val skuNormNumber: String = "",
  @Json(name = "skuNumber")
  val skuNumber: String = "",
  @Json(name = "headImage")
  val headImage: String = "",
  @Json(name = "onceBuyLimit")
  val onceBuyLimit: Long = 0L,
  @Json(name = "price")
  val price: Long = 0L,
)

/*
 * Home data extras whose defaults fill absent JSON keys when read through HomeDataExtJsonAdapter.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeDataExt(
  @Json(name = "bottomTips")
  val bottomTips: String = "- 学无止境 · 思也无涯 -",
  @Json(name = "requestId")
  val requestId: String = ""
)

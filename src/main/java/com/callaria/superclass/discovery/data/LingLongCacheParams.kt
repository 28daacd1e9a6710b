package com.callaria.superclass.discovery.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 功能：伶珑缓存参数
 */
@JsonClass(generateAdapter = true)
data class LingLongCacheParams(
  @Json(name = "data")
  val data: LingLongCacheParamsData,
)

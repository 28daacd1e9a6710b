/*
 * Holds an article's title, body text and list of picture URLs; every field defaults to empty when
 * the JSON omits it.
 */
package com.callaria.superclass.discovery.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LingLongCacheParamsData(
  @Json(name = "title")
  var title: String = "", // 文章标题
  @Json(name = "content")
  var content: String = "", // 文章正文
  @Json(name = "pictures") // 图片url list, 支持多图
  var pictures: List<String> = mutableListOf()
)

package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 播放器推荐视频当前响应成功时返回的数据
 *
 * @property hasMore
 * 是否翻页
 * @property recommendVOList
 * 推荐视频列表
 * @property lastPageInfo
 * 用于分页参数
 */
@JsonClass(generateAdapter = true)
data class ShortVideoMoreData(

  @Json(name = "hasMore")
  val hasMore: Boolean = false,
  @Json(name = "recommendVOList")
  val recommendVOList: List<RecommendVO> = listOf(),
  @Json(name = "lastPageInfo")
  val lastPageInfo: Map<String, Any> = mapOf()
)

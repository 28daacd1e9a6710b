package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 点赞接口当前响应成功时返回data数据
 */
@JsonClass(generateAdapter = true)
data class ShortVideoLikeData(

  @Json(name = "specialEffectsInfo")
  val specialEffectsInfo: jalnolor.model.SpecialEffectsInfo = jalnolor.model.SpecialEffectsInfo()
)

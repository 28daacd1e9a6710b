/*
 * Wraps one AdVo under the JSON key adVo, defaulting to AdVo() when the key is absent.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerRecommendInfo(
  @Json(name = "adVo") val adVo: AdVo = AdVo(),
)

/*
 * Pairs a banner recommendation with a duration, defaulting to a default-constructed
 * BannerRecommendInfo and zero.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopAdDialogContentData(
    @Json(name = "bannerRecommendInfo") val bannerRecommendInfo: BannerRecommendInfo = BannerRecommendInfo(),
    @Json(name = "duration") val duration: Long = 0L
)

package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 课程详情页广告
 * @param adId 广告ID
 * @param adName 广告名称
 * @param adsenseId adSenseId
 * @param source 广告图片
 * @param url 广告链接
 */
@JsonClass(generateAdapter = true)
data class CourseAdData(
    @Json(name = "adId") val adId: String = "",
    @Json(name = "adName") val adName: String = "",
    @Json(name = "adsenseId") val adsenseId: String = "",
    @Json(name = "source") val source: String = "",
    @Json(name = "url") val url: String = "",
)

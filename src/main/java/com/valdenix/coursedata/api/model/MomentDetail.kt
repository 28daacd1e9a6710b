package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 动态详情的基础内容
 */
@JsonClass(generateAdapter = true)
data class MomentDetail(
    @Json(name = "title") val title: String = "",//标题
    @Json(name = "content") val content: String = "",//内容
    @Json(name = "pictureUrls") val pictureUrls: List<String> = listOf(),// 图片
    @Json(name = "dataDetail") val dataDetail: DataDetail = DataDetail(),
    @Json(name = "momentNumber") val momentNumber: String = "",
    @Json(name = "posterInfo") val posterInfo: PosterInfo = PosterInfo(),
    @Json(name = "video") val video: PosterVideo? = PosterVideo(),
    @Json(name = "ratio") val ratio: String = "",
    @Json(name = "contentType") val contentType: Int = -1,
    @Json(name = "showSource") val showSource: Boolean = false,
    @Json(name = "algRedis") val redis: String = "",
    @Json(name = "algKey") val redisKey: String = "",
    @Json(name = "tags") val tags: List<Tag> = listOf(),
)

package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 视频详情页面, 一个视频
 */
@JsonClass(generateAdapter = true)
data class VideoDetailData(
    @Json(name = "productDetailFiles") val productDetailFiles: List<VideoDetailDataUrl> = emptyList()
)

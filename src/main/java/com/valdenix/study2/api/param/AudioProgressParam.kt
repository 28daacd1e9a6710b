package com.valdenix.study2.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @Description: 听力进度上报请求体
 */
@JsonClass(generateAdapter = true)
data class AudioProgressParam(
    //进度id
    @Json(name = "progressId")
    val progressId: String,
    //播放进度
    @Json(name = "mediaProgress")
    val mediaProgress: Long
)

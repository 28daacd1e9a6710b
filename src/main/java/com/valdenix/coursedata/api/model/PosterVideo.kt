package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @Description 动画视频配置
 *   width、height标识视频分辨率
 */
@JsonClass(generateAdapter = true)
data class PosterVideo constructor(
    // 视频封面
    @Json(name = "coverUrl") val coverUrl : String = "",

    // H264模型视频地址
    @Json(name = "url") val url : String = "",

    // H265模型视频地址
    @Json(name = "vodUrl") val urlH265 : String = "",

    // 视频时长
    @Json(name = "length") val length : Long = 0,

    // 视频样式
    @Json(name = "videoStyle") val videoStyle : Int = 0,

    @Json(name = "width") val width : Int = 0,

    @Json(name = "height") val height : Int = 0,
)

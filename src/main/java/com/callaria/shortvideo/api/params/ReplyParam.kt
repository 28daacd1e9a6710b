package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 创建回复请求参数
 */
@JsonClass(generateAdapter = true)
data class ReplyParam(
    @Json(name = "content")
    val content: String,
    @Json(name = "momentNumber") // 如果评论作品需要此字段
    val momentNumber: String = "",
    @Json(name = "commentNumber") // 如果回复评论需要此字段
    val commentNumber: String = "",
    @Json(name = "userPosterNumber")
    val userPosterNumber: String,
    @Json(name = "posterType")
    val posterType: Int,
    @Json(name = "teacherNumber")
    val teacherNumber: String = "",
    @Json(name = "pgcNumber")
    val pgcNumber: String
)

/*
 * Request body for like actions: current like state plus moment number, both required when read.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeParam(
    /**
     * 当前点赞状态
     */
    @Json(name = "like")
    val like: Boolean,

    /**
     * 动态字段
     */
    @Json(name = "momentNumber")
    val momentNumber: String
)

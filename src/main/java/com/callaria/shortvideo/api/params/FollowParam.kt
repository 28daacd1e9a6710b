/*
 * Request body for follow actions: current follow state, poster number and poster type, all
 * required when Moshi reads it.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowParam(
    /**
     * 当前的关注状态
     */
    @Json(name = "follow")
    val follow: Boolean,

    @Json(name = "posterNumber")
    val posterNumber: String,

    @Json(name = "posterType")
    val posterType: Int
)

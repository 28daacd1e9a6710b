/*
 * Pairs a comment number with a like flag, serialized by CommentLikeParamJsonAdapter.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentLikeParam(
    @Json(name = "like") val like: Boolean,
    @Json(name = "commentNumber") val commentNumber: String,
)

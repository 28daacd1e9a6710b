package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 回复下的评论数量
 *
 * @property commentNumber 回复下的评论个数
 */
@JsonClass(generateAdapter = true)
data class ParentComment(
    @Json(name = "commentNumber") val commentNumber: String = ""
)

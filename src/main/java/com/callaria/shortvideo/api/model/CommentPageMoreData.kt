/*
 * Holds one page of further replies: a flag for more pages, the last id and the reply list, each
 * with a default used when its key is absent.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentPageMoreData(
    @Json(name = "hasMore")
    val hasMore: Boolean = false,
    @Json(name = "lastId")
    val lastId: String = "",
    @Json(name = "replies")
    val replies: List<Reply> = emptyList(),
)

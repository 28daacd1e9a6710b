/*
 * Comment query parameters in which only momentNumber is required. The defaults are LIKE ordering,
 * a default Page and an empty lastId.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentParams(
    @Json(name = "momentNumber") val momentNumber: String,
    @Json(name = "orderBy") val orderBy: CommentOrder = CommentOrder.LIKE,
    @Json(name = "pager") val pager: Page = Page(),
    @Json(name = "lastId") val lastId: String = "",
)

/*
 * Carries one comment number, sent as the single JSON key commentNumber.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentDelParam(
    @Json(name = "commentNumber") val commentNumber: String,
)

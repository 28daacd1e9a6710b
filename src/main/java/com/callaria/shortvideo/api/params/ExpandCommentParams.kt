/*
 * Carries commentNumber, lastId and pager for JSON, with pager defaulting to Page() when omitted.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpandCommentParams(
        @Json(name = "commentNumber") val commentNumber: String,
        @Json(name = "lastId") val lastId: String,
        @Json(name = "pager") val pager: Page = Page()
)

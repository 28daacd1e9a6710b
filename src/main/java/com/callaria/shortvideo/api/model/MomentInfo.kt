/*
 * Holds a moment's comment-ban flags, number and vote id, all defaulted, and is mapped to JSON by
 * a generated Moshi adapter.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MomentInfo(
    @Json(name = "forbiddenComment") val forbiddenComment: Boolean = false,
    @Json(name = "globalForbiddenComment") val globalForbiddenComment: Boolean = false,
    @Json(name = "momentNumber") val momentNumber: String = "",
    @Json(name = "voteId") val voteId: Int = 0,
)

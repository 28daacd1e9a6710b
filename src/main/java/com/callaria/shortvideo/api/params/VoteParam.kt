/*
 * Moshi-serialized pair of voteId and voteOptionId, both required ints without defaults.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoteParam(
    @Json(name = "voteId") val voteId: Int,
    @Json(name = "voteOptionId") val voteOptionId: Int,
)

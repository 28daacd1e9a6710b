/*
 * Holds a vote's title, type, identifiers and options as parsed from JSON; myVote is the only
 * mutable property and defaults to -1.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoteInfo(
    @Json(name = "exportVO") val exportVO: String = "",
    @Json(name = "myVote") var myVote: Int = -1,
    @Json(name = "options") val options: List<Option> = emptyList(),
    @Json(name = "voteId") val voteId: Int = 0,
    @Json(name = "voteTitle") val voteTitle: String = "",
    @Json(name = "voteType") val voteType: Int = 0
)

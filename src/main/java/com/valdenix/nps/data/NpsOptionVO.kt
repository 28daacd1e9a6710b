/*
 * Pairs a list of comment-level strings with a list of integer scores, either defaulting to empty.
 */
package com.valdenix.nps.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NpsOptionVO(
    @Json(name = "commentLevels") val commentLevels: List<String> = emptyList(),
    @Json(name = "scoreList") val scoreList: List<Int> = emptyList()
)

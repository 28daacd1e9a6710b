/*
 * Describes one processDetailList entry, with strings defaulting to empty, Longs to zero, and JSON
 * key length read into videoLength.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashLearnClassDetailStageVideoProcessListModel(
    @Json(name = "processId") val processId: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "progress") val progress: Long = 0,
    @Json(name = "length") val videoLength: Long = 0,
)

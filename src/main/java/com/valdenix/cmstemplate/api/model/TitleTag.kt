/*
 * Holds a title tag's live status and text, both defaulting when absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TitleTag(
    @Json(name = "liveStatus") val liveStatus: Int = 0,
    @Json(name = "content") val content: String = "",
)

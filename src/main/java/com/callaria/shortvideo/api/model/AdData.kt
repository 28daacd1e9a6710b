/*
 * Holds one ad's identifiers, name and source for Moshi, each defaulting to an empty string when
 * its key is absent.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdData(
    @Json(name = "adSenseId")
    val adSenseId: String = "",
    @Json(name = "adId")
    val adId: String = "",
    @Json(name = "adName")
    val adName: String = "",
    @Json(name = "source")
    val source: String = ""
)

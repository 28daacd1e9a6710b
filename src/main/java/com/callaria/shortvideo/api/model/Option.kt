/*
 * Option record read and written through a generated Moshi adapter; each of its five properties
 * has a default, so any key may be absent from the JSON.
 */
package com.callaria.shortvideo.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Option(
        @Json(name = "optionId") val optionId: Int = 0,
        @Json(name = "optionName") val optionName: String = "",
        @Json(name = "voteCount") var voteCount: Int = 0,
        @Json(name = "voteSort") val voteSort: Int = 0,
        @Json(name = "voteCountFormat") val voteCountFormat: String = "",
)

/*
 * Data class serialized by Moshi: a required momentNumber and a shareType defaulting to 0.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareParam(
    @Json(name = "momentNumber") val momentNumber: String,
    @Json(name = "shareType") val shareType: Int = 0

)

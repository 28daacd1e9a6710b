/*
 * Holds a moment number and a follow flag, serialized by the generated CollectParamJsonAdapter.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectParam(
    @Json(name = "follow") val follow: Boolean,
    @Json(name = "momentNumber") val momentNumber: String,
)

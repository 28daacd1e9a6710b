/*
 * Holds one flag, publishLimit, which is false when the JSON leaves it out.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class TeenagerDetail(
    @Json(name = "publishLimit")
    val publishLimit: Boolean = false
)

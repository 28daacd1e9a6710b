/*
 * Holds the CardContent list serialized under allContents, empty by default.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExposeRequestParam(
        @Json(name = "allContents") var allContents: MutableList<CardContent> = mutableListOf())

/*
 * Moshi request body carrying card contents under the JSON key "allContents".
 */
package com.valdenix.course.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing "allContents" key decodes to an empty mutable list.
 */
@JsonClass(generateAdapter = true)
data class ExposeRequestParam(@Json(name = "allContents") var allContents: MutableList<CardContent> = mutableListOf())

/*
 * Text with a list of integer types, both empty by default when absent from JSON.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content constructor(
    @Json(name = "text") val text: String = "",
    @Json(name = "typeList") val typeList: kotlin.collections.List<kotlin.Int> = emptyList())

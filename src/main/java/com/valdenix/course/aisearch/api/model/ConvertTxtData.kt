/*
 * Holds a text conversion's cost and text; Moshi serializes it through ConvertTxtDataJsonAdapter.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertTxtData(
    @Json(name = "cost")
    var cost: Long = 0,
    @Json(name = "text")
    val text: String = ""
)

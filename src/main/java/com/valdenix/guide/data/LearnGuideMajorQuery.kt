/*
 * Request body that pairs a question code with its filter parameters, serialized by Moshi's
 * generated adapter.
 */
package com.valdenix.guide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LearnGuideMajorQuery(

    @Json(name = "questionCode")
    val questionCode: String = "",

    @Json(name = "queryParams")
    val queryParams: LearnGuideMajorQueryParam = LearnGuideMajorQueryParam(),
)

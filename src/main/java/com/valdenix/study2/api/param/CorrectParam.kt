package com.valdenix.study2.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Request parameters for a correction. */
@JsonClass(generateAdapter = true)
data class CorrectParam(
    @Json(name = "imageUrl") val imageUrl: String,
    @Json(name = "searchId") val searchId: String,
    @Json(name = "getExample") val getExample: Boolean,
    @Json(name = "correctionType") val correctionType: Int,
    @Json(name = "bookId") val bookId: String,
    @Json(name = "grade") val grade: String,
    @Json(name = "subject") val subject: String,
)

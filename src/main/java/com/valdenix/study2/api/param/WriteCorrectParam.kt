/*
 * Request body with five required fields, a list of image URLs and four string identifiers; its
 * JSON keys equal the property names, and no field has a default.
 */
package com.valdenix.study2.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WriteCorrectParam(
    @Json(name = "imageUrls")
    val imageUrls: List<String>,
    @Json(name = "subjectId")
    val subjectId: String,
    @Json(name = "questionId")
    val questionId: String,
    @Json(name = "qrcodeId")
    val qrcodeId: String,
    @Json(name = "equityNumber")
    val equityNumber: String
)

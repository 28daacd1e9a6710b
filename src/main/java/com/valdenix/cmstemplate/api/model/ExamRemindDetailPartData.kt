/*
 * Models one exam detail entry with a number and a title, which default to 0 and an empty string.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamRemindDetailPartData(
    @Json(name = "examDetailNumber") val examDetailNumber: Long = 0,
    @Json(name = "detailTitle") val detailTitle: String = "",
)

package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Comment poster data.
 */
@JsonClass(generateAdapter = true)
data class CommentPosterData(
    @Json(name = "avatarUrl")
    val avatarUrl: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "officialLabelName")
    val officialLabelName: String = "",
    @Json(name = "posterNumber")
    val posterNumber: String = "",
    @Json(name = "pgcNumber")
    val pgcNumber: String = "",
    @Json(name = "teacherNumber")
    val teacherNumber: String = "",
    @Json(name = "posterType")
    val posterType: Int = 0,
)

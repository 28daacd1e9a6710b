/*
 * Holds avatar URL, name and the teacherNumber JSON value as globalForbiddenComment, all strings
 * defaulting to empty.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendPoster(
    @Json(name = "avatarUrl")
    val avatarUrl: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "teacherNumber")
    val globalForbiddenComment: String = "",
)

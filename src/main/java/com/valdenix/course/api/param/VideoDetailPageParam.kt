/*
 * Holds the six required values for a video detail page, read from and written as a JSON object
 * whose keys match the property names one to one.
 */
package com.valdenix.course.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailPageParam(
        @Json(name = "pageType") val pageType: Int,
        @Json(name = "courseId") val courseId: String,
        @Json(name = "clazzId") val clazzId: String,
        @Json(name = "productType") val productType: String,
        @Json(name = "h5FirstSubjectId") val h5FirstSubjectId: String,
        @Json(name = "source") val source: String
)

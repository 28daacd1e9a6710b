/*
 * Holds a user-event report for Moshi JSON: scene and eventType default to empty strings, while
 * the three lesson-position numbers and the string map default to null.
 */
package com.valdenix.study2.newhomepage.apiservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserReportRequestParam(
    @Json(name = "scene") val scene: String = "",
    @Json(name = "eventType") val eventType: String = "",
    @Json(name = "clazzNumber") val clazzNumber: String? = null,
    @Json(name = "lessonNumber") val lessonNumber: String? = null,
    @Json(name = "sectionNumber") val sectionNumber: String? = null,
    @Json(name = "actionExt") val actionExt: Map<String, String>? = null
)

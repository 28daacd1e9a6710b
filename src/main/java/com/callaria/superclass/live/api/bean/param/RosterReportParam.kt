/*
 * Holds four string fields that Moshi maps to JSON keys of the same names, each defaulting to an
 * empty string when its key is absent.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RosterReportParam(
        @Json(name = "userId")
        val userId: String = "",
        // 课程标识
        @Json(name = "clazzLessonNumber")
        val clazzLessonNumber: String = "",
        // 教室码
        @Json(name = "roomNumber")
        val roomNumber: String = "",
        @Json(name = "type")
        val type: String = ""
)

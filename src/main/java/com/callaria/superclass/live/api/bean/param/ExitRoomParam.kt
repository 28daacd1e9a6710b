/*
 * Carries four string request fields, each defaulting to an empty string, read and written by a
 * generated Moshi adapter.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExitRoomParam(
    @Json(name = "clazzLessonNumber") val clazzLessonNumber: String = "",
    @Json(name = "client") val client: String = "",
    @Json(name = "userId") val userId: String = "",
    @Json(name = "liveType") val liveType: String = ""
)

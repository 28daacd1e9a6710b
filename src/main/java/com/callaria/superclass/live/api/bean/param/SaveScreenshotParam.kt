/*
 * Holds the six string fields of a screenshot save request, each serialized under a JSON key equal
 * to its name and defaulting to an empty string when left out.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveScreenshotParam(
    @Json(name = "userId") val userId: String = "",
    @Json(name = "clazzLessonNumber") val clazzLessonNumber: String = "",
    @Json(name = "roomNumber") val roomNumber: String = "",
    @Json(name = "clazzNumber") val clazzNumber: String = "",
    @Json(name = "screenshotUrl") val screenshotUrl: String = "",
    @Json(name = "triggerScene") val triggerScene: String = "",
)

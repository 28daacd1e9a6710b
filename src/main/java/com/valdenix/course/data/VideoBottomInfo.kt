/*
 * Bottom video info with a core button and exam data, defaulting each when absent from JSON.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoBottomInfo(
    @Json(name = "coreButton") val coreButton: BottomCoreButton = BottomCoreButton(),
    @Json(name = "exam") val exam: BottomExamData = BottomExamData(),
)

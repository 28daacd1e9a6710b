/*
 * Holds three mutable String properties that Moshi serializes under the same JSON names through an
 * adapter generated from the annotations.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzReportParam(
    @Json(name = "userId") var userId: String = "",
    @Json(name = "roomNumber") var roomNumber: String = "",
    @Json(name = "clazzLessonNumber") var clazzLessonNumber: String = "")

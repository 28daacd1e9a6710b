/*
 * Task entry decoded from JSON, where every property has an empty, zero or false default for an
 * absent key.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Three properties read differently named keys: clazzLessonNumber reads flashLearnLessonNumber,
 * oesLessonNumber reads clazzLessonNumber, and contentId reads bookId.
 */
@JsonClass(generateAdapter = true)
data class FlashTask(
    @Json(name = "icon") val icon: String = "",
    @Json(name = "taskId") val taskId: String = "",
    @Json(name = "flashLearnLessonNumber") val clazzLessonNumber: String = "",
    @Json(name = "clazzLessonNumber") val oesLessonNumber: String = "",
    @Json(name = "progress") val progress: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "status") val status: Int = 0,
    @Json(name = "lockToast") val lockToast: String = "",
    @Json(name = "taskType") val taskType: Int = 0,
    @Json(name = "schema") val schema: String = "",
    @Json(name = "bookId") val contentId: String = "",
    @Json(name = "videoUrl") val videoUrl: String = "",
    @Json(name = "progressBefore") val progressBefore: Int = 0,
    @Json(name = "showUpgradeDialog") val showUpgradeDialog: Boolean = false
)

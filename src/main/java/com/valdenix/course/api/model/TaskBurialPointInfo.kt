/*
 * Carries six string fields read from a task's JSON, each defaulting to an empty string, which
 * TaskBurialPointInfoJsonAdapter keeps for any key absent from the input.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskBurialPointInfo(
    @Json(name = "taskNumber") val taskNumber: String = "",
    @Json(name = "taskType") val taskType: String = "",
    @Json(name = "taskSubType") val taskSubType: String = "",
    @Json(name = "taskStatus") val taskStatus: String = "",
    @Json(name = "exposureEventId") val exposureEventId: String = "",
    @Json(name = "tapEventId") val tapEventId: String = "",
)

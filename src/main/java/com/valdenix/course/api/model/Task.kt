/*
 * Holds one task as decoded from JSON through a Moshi-generated adapter. Every property has a
 * default, so a missing key yields an empty string, a zero status, TaskType.UNKNOWN, or a freshly
 * built Button and TaskBurialPointInfo.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Task(
    @Json(name = "title") val title: String = "",
    @Json(name = "number") val number: String = "",

    @Json(name = "icon") val icon: String = "",
    @Json(name = "timeFrame") val timeFrame: String = "",

    @Json(name = "examType") val examType: String = "",
    @Json(name = "type") val type: TaskType = TaskType.UNKNOWN,

    @Json(name = "status") val status: Int = 0,
    @Json(name = "statusDesc") val statusDesc: String = "",

    @Json(name = "button") val button: Button = Button(),

    @Json(name = "taskBurialPointInfo") val taskBurialPointInfo: TaskBurialPointInfo = TaskBurialPointInfo()
)

/*
 * Wraps one taskBurialPointInfo, which defaults to a fresh TaskBurialPointInfo() when the key is
 * absent.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskLeading(
    @Json(name = "taskBurialPointInfo")
    val taskBurialPointInfo: TaskBurialPointInfo = TaskBurialPointInfo()
)

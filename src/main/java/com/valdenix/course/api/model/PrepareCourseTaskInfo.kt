/*
 * Holds a clazzNumber string and a list of ClazzLessonTask items, and each falls back to empty
 * when JSON leaves it out.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrepareCourseTaskInfo(
        @Json(name = "clazzNumber")
        val clazzNumber: String = "",
        @Json(name = "clazzLessonTaskList")
        val clazzLessonTaskList: List<ClazzLessonTask> = listOf()
)

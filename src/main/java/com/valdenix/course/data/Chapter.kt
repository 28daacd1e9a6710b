/*
 * Describes one chapter by id, name and its lessons, each falling back to zero, empty or an empty
 * list when missing.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Chapter(
    @Json(name = "chapterId")
    val chapterId: Int = 0,
    @Json(name = "chapterName")
    val chapterName: String = "",
    @Json(name = "clazzLessonList")
    val clazzLessonList: List<ClazzLesson> = emptyList()
)

/*
 * Groups Int-coded flags, intro text, a flat lesson list, chapters that each carry their own
 * lessons, and a hasMore flag. Every field has a default, so any key may be missing.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterInfo(
    @Json(name = "isChapter")
    val isChapter: Int = 0,
    @Json(name = "hasAudition")
    val hasAudition: Int = 0,
    @Json(name = "clazzHoursIntro")
    val clazzHoursIntro: String = "",
    @Json(name = "clazzLessonList")
    val clazzLessonList: List<ClazzLesson> = emptyList(),
    @Json(name = "chapterList")
    val chapterList: List<Chapter> = emptyList(),
    @Json(name = "hasMore")
    val hasMore: Int = 0
)

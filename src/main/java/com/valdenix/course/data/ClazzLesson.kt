/*
 * Class lesson with id, name and date description, each defaulted so its JSON key may be absent.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzLesson(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "clazzLessonName") val clazzLessonName: String = "",
    @Json(name = "clazzLessonDateDes") val clazzLessonDateDes: String = "",
)

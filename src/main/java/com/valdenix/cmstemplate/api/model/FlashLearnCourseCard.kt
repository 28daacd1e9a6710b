/*
 * Moshi model pairing a class card with a lesson card; each defaults to its no-argument instance
 * when missing.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashLearnCourseCard(
    @Json(name = "clazzCard") val clazzCard: FlashClazzCard = FlashClazzCard(),
    @Json(name = "lessonCard") val lessonCard: ClazzLessonCard = ClazzLessonCard(),
)

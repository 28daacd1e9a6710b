/*
 * Describes a lesson card decoded from JSON by a Moshi-generated adapter. Every property except
 * clazzLessonNumber is non-null and has a default, so keys missing from the JSON still decode; the
 * key subTitle maps to subtitle.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzLessonCard(
    @Json(name = "cardType") val cardType: String = "",
    @Json(name = "clazzLessonNumber") val clazzLessonNumber: String? = null,
    @Json(name = "title") val title: String = "",
    @Json(name = "subTitle") val subtitle: String = "",
    @Json(name = "titleTag") val titleTag: TitleTag = TitleTag(),
    @Json(name = "button") val button: LessonCardBtn = LessonCardBtn(),
    @Json(name = "taskList") val taskList: List<FlashTask> = emptyList()
)

/*
 * Holds a location index and a list of lesson cards, and each defaults to 0 or an empty list when
 * its key is absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashLearnClazzLessonListData(
    @Json(name = "locationIdx")
    val locationIdx: Int = 0,
    @Json(name = "lessonCardList")
    val lessonCardList: List<LessonCard> = listOf()
)

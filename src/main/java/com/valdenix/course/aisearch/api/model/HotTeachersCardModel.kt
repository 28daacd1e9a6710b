/*
 * Wraps the hot teacher list for JSON decoding, and a missing list becomes empty.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotTeachersCardModel(
    val hotTeacherList: List<HotTeacherItemModel> = emptyList(),
)

/*
 * Model with a Moshi-generated adapter, wrapping a hot course list that is empty by default.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotCourseCardModel(
    val hotCourseList: List<HotCourseItemModel> = emptyList()
)

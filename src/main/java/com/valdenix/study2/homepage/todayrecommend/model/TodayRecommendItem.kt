/*
 * Holds one recommended task card parsed from JSON by Moshi, mapping each JSON key to a property
 * of the same name and falling back to a default for any key the payload omits.
 */
package com.valdenix.study2.homepage.todayrecommend.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's codegen builds the adapter for this class. Omitted keys take the defaults below: strings
 * become empty, and hasButton alone among the flags defaults to true. bottomRightTagList holds a
 * single TodayRecommendItemRightTag, built with its no-argument constructor when absent.
 */
@JsonClass(generateAdapter = true)
data class TodayRecommendItem(
    @Json(name = "taskId")
    val taskId: String = "",
    @Json(name = "taskType")
    val taskType: String = "",
    @Json(name = "clazzNumber")
    val clazzNumber: String = "",
    @Json(name = "clazzLessonNumber")
    val clazzLessonNumber: String = "",
    @Json(name = "tag")
    val tag: String = "",
    @Json(name = "subTag")
    val subTag: String = "",
    @Json(name = "title")
    val title: String = "",
    @Json(name = "subTitle")
    val subTitle: String = "",
    @Json(name = "buttonType")
    val buttonType: String = "",
    @Json(name = "buttonDesc")
    val buttonDesc: String = "",
    @Json(name = "jumpUrl")
    val jumpUrl: String = "",
    @Json(name = "bottomTagIcon")
    val bottomTagIcon: String = "",
    @Json(name = "bottomTag")
    val bottomTag: String = "",
    @Json(name ="hasBottomTag")
    val hasBottomTag: Boolean = false ,
    @Json(name ="hasButton")
    val hasButton: Boolean = true ,
    @Json(name = "hasBottomRightTag")
    val hasBottomRightTag: Boolean = false,
    @Json(name = "bottomRightTagList")
    val bottomRightTagList: TodayRecommendItemRightTag = TodayRecommendItemRightTag(),
)

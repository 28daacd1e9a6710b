/*
 * Holds one course video page module as parsed by Moshi from JSON, with defaults so that keys
 * missing from the payload become empty strings, zero, false or empty lists.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this class's adapter at compile time. An absent key takes the Kotlin
 * default, but an explicit JSON null for a non-null property fails parsing. Only shortVideoSource
 * may be null. CourseVideo and ShortVideoSource need adapters of their own.
 */
@JsonClass(generateAdapter = true)
data class PageVideoModuleData (
    @Json(name = "clazzId") val clazzId: String = "",
    @Json(name = "courseId") val courseId: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "originPriceFen") val originPriceFen: Int = 0,
    @Json(name = "priceFen") val priceFen: Int = 0,
    @Json(name = "priceDesc") val priceDesc: String = "",
    @Json(name = "courseType") val courseType: Int = 0,
    @Json(name = "subscribeTitle") val subscribeTitle: String = "",
    @Json(name = "soldDescription") val soldDescription: String = "",
    @Json(name = "courseVideoList") val courseVideoList: List<CourseVideo> = emptyList(),
    @Json(name = "introduction") val introduction: String = "",
    @Json(name = "lectureDesc") val lectureDesc: String = "",
    @Json(name = "courseTag") val courseTag: String = "",
    @Json(name = "productType") val productType: Int = 0,
    @Json(name = "courseFrom") val courseFrom: Int = 0,
    @Json(name = "videoButtonTitle") val videoButtonTitle: String = "",
    @Json(name = "relevanceSkuFlag") val relevanceSkuFlag: Boolean = false,
    @Json(name = "tagColorType") val tagColorType: Int = 0,
    @Json(name = "shortVideoSource") val shortVideoSource: ShortVideoSource? = null,
    @Json(name = "headImages") val headImages: List<String> = emptyList(),
    @Json(name = "headImagesCount") val headImagesCount: Int = 0,
    @Json(name = "bought") val bought: Boolean = false,
)

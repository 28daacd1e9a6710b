/*
 * Holds one learning-material entry read from JSON, and every property has a default, so an absent
 * key yields an empty string, zero or MaterialType.UNKNOWN.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON keys "title" and "url" are read into chapterTitle and fileUrl, not into properties of
 * the same name.
 */
@JsonClass(generateAdapter = true)
data class LearnMaterialEntity(
    @Json(name = "chapterId") val chapterId: String = "",
    @Json(name = "materialCoverUrl") val materialCoverUrl: String = "",
    @Json(name = "materialId") val materialId: String = "",
    @Json(name = "materialTitle") val materialTitle: String = "",
    @Json(name = "sortNumber") val sortNumber: Int = 0,
    @Json(name = "chapterCount") val chapterCount: Int = 0,
    @Json(name = "title") val chapterTitle: String = "",
    @Json(name = "type") val type: MaterialType = MaterialType.UNKNOWN,
    @Json(name = "url") val fileUrl: String = "",
    @Json(name = "cmsCategoryIds") val cmsCategoryIds: String = "",
)

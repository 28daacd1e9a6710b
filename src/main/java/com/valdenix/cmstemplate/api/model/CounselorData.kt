/*
 * Holds one counselor's profile as read from JSON, with every property defaulting to an empty
 * string, an empty list or a new CounselorLevel.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With Moshi's generated adapter, keys absent from the JSON take these defaults; the jumpScheme
 * property is read from and written to the key jumpDetailPage.
 */
@JsonClass(generateAdapter = true)
data class CounselorData(
    @Json(name = "arrangeTimeDesc")
    val arrangeTimeDesc: String = "",
    @Json(name = "avatar")
    val avatar: String = "",
    @Json(name = "counselorNumber")
    val counselorNumber: String = "",
    @Json(name = "counselorTags")
    val counselorTags: List<CounselorTag> = listOf(),
    @Json(name = "counselorLevel")
    val counselorLevel: CounselorLevel = CounselorLevel(),
    @Json(name = "levelList")
    val levelList: List<CounselorLevel> = listOf(),
    @Json(name = "description")
    val description: String = "",
    @Json(name = "floorPrice")
    val floorPrice: String = "",
    @Json(name = "nickname")
    val nickname: String = "",
    @Json(name = "jumpDetailPage")
    val jumpScheme: String = ""
)

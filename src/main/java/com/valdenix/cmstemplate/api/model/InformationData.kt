/*
 * Holds one information item parsed from a JSON object, each property read from the key of the
 * same name, with Moshi's generated adapter doing all the parsing.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys take the defaults below, but an explicit JSON null for these non-null types makes
 * the generated adapter throw; hasRead alone is var, so it can change after parsing.
 */
@JsonClass(generateAdapter = true)
data class InformationData(
    @Json(name = "informationId")
    val informationId: Int = 0,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "inputTime")
    val inputTime: Long = 0,
    @Json(name = "thumbnailUrl")
    val thumbnailUrl: String = "",
    @Json(name = "url")
    val url: String = "",
    @Json(name = "newsCategoryName")
    val newsCategoryName: String = "",
    @Json(name = "source")
    val source: String = "",
    @Json(name = "attributeInfo")
    val attributeInfo: Map<String, Any> = mapOf(),
    @Json(name = "tagInfoList")
    val tagInfoList: List<String> = listOf(),
    @Json(name = "hasRead")
    var hasRead: Boolean = false,
    @Json(name = "newsListUrl")
    val newsListUrl: String = "",
    @Json(name = "newsDetailUrl")
    val newsDetailUrl: String = "",
    @Json(name = "weightValue")
    val weightValue: Int = 0,
    @Json(name = "studyTagList")
    val studyTagList: List<InformationLabelData> = listOf(),
    @Json(name = "hasTopTitle")
    val hasTopTitle: Boolean = false,
    @Json(name = "newsCategoryId")
    val newsCategoryId: Long = 0,

)

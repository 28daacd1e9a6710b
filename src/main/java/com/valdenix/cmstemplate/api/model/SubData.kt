/*
 * Describes one entry of a StudyData's subDataList, with ten properties that all have defaults, so
 * Moshi can build it even when keys are absent from the JSON.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubData(
    @Json(name = "cmsSecondCategoryIdList")
    val cmsSecondCategoryIdList: List<Int> = emptyList(),
    @Json(name = "coverImgUrl")
    val coverImgUrl: String = "",
    @Json(name = "imageTagImgUrl")
    val imageTagImgUrl: String = "",
    @Json(name = "jumpScheme")
    val jumpScheme: String = "",
    @Json(name = "number")
    val number: String = "",
    @Json(name = "subScriptConfigList")
    val subScriptConfigList: List<SubScriptConfig> = emptyList(),
    @Json(name = "subTag")
    val subTag: String = "",
    @Json(name = "subTagTextColor")
    val subTagTextColor: String = "#FF000000",
    @Json(name = "tagList")
    val tagList: List<Tag> = emptyList(),
    @Json(name = "title")
    val title: String = ""
)

/*
 * Carries an icon, a title, two counts and a nested MoreEntranceConfigData; every property has a
 * default, which RealExamConfigDataJsonAdapter applies to keys absent from the JSON.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealExamConfigData(
    @Json(name = "icon") val icon: String = "",
    @Json(name = "moreJumpModuleBO") val moreJumpModuleBO: MoreEntranceConfigData = MoreEntranceConfigData(),
    @Json(name = "title") val title: String = "",
    @Json(name = "categoryNum") val categoryNum: Int = 0,
    @Json(name = "eachOfCategoryNum") val eachOfCategoryNum: Int = 0,
)

/*
 * Holds queryMoreUrl and a category list. The JSON key examComponentInfoListV2 fills
 * examCategoryInfoList, and both properties have defaults.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealExamData(
    @Json(name = "queryMoreUrl") val queryMoreUrl: String = "",
    @Json(name = "examComponentInfoListV2") val examCategoryInfoList: List<RealExamCategoryData> = emptyList(),
)

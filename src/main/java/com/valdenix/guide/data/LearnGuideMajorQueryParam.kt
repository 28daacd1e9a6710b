/*
 * Filter fields for a major lookup, serialized under the listed JSON keys; each defaults to an
 * empty string, so fields left unset are still written as empty values.
 */
package com.valdenix.guide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LearnGuideMajorQueryParam(

    @Json(name = "recruitDegree")
    val recruitDegree: String = "", //招生类型 专科/本科

    @Json(name = "majorQuery")
    val majorQuery: String = "", //选中的专业的专业code

    @Json(name = "name")
    val name: String = "", //搜索的专业名称

    @Json(name = "majorCategoryQuery")
    val majorCategoryQuery: String = "" //选中的专业类的名称
)

package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 题库模块请求体。
 *
 * 使用 [JsonClass(generateAdapter = true)]，由 [ExerciseCatalogParamJsonAdapter] 负责序列化。
 */
@JsonClass(generateAdapter = true)
data class ExerciseCatalogParam(
    @Json(name = "cityCode") val cityCode: String = "",
    @Json(name = "categoryId") val subjectId: Long = 0,
    @Json(name = "examAreaId") val examAreaId: Long,
    @Json(name = "evaluationUrl") val evaluationUrl: String = "",
    @Json(name = "cmsCategoryId") val cmsCategoryId: Long = 0,
    @Json(name = "jiaoyanCategoryId") val jiaoyanCategoryId: Int? = null
)

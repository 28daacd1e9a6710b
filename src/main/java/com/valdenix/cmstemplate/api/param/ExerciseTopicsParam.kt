package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 题库初始化/筛选题量。
 */
@JsonClass(generateAdapter = true)
data class ExerciseTopicsParam(
    @Json(name = "initializedNumber") val initializedNumber: Int,
    @Json(name = "maxNumber") val maxNumber: Int,
    @Json(name = "cmsCategoryIdList") val subjectIds: List<Long>,
    @Json(name = "userInterestedCategoryIdList") val interestedSubjectIds: List<Long>,
    @Json(name = "pageType") val pageType: Int,
)

/*
 * Moshi-serializable parameter whose property names differ from its JSON keys, so subjectIds
 * travels as cmsCategoryIdList.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are required and have no defaults.
 */
@JsonClass(generateAdapter = true)
data class AllExerciseTopicsParam(
    /**
     * 课程列表
     */
    @Json(name = "cmsCategoryIdList")
    val subjectIds: List<Long>,
    /**
     * 兴趣班ID列表
     */
    @Json(name = "userInterestedCategoryIdList")
    val interestedSubjectIds: List<Long>,
    @Json(name = "pageType")
    val pageType: Int
)

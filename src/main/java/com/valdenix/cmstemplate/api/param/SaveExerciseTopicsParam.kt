/*
 * Request body with subject ids, exercise topic ids and a page type, where the first two use JSON
 * keys unlike their property names.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveExerciseTopicsParam(
    @Json(name = "cmsCategoryIdList") val subjectIds: List<Long>,
    @Json(name = "tikuCategoryList") val exerciseTopicIds: List<String>,
    @Json(name = "pageType") val pageType: Int
)

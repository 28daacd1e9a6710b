/*
 * Holds two required Long lists and a page type, mapped to JSON by Moshi under the same names.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamRemindParam(
    @Json(name = "cmsCategoryCodes")val cmsCategoryCodes: List<Long>,
    @Json(name = "userInterestedCategoryIdList")val userInterestedCategoryIdList: List<Long>,
    @Json(name = "pageType")val pageType: Int
)

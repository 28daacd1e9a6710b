/*
 * Model whose subjectIds property is sent under the JSON key cmsCategoryIdList; the other keys
 * match their property names.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PsychologyTestParam(
  @Json(name = "userInterestedCategoryIdList")
  val userInterestedCategoryIdList: List<Long>,
  @Json(name = "cmsCategoryIdList")
  val subjectIds: List<Long>,
  @Json(name = "pageType")
  val pageType: Int
)

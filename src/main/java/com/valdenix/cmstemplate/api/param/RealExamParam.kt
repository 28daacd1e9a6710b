/*
 * Model holding category and exam counts, two id lists and a page type; subjectIds travels under
 * the JSON key cmsCategoryIdList.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RealExamParam(
  @Json(name = "categoryCount")
  val categoryCount: Int,
  @Json(name = "examCount")
  val examCount: Int,
  @Json(name = "userInterestedCategoryIdList")
  val userInterestedCategoryIdList: List<Long>,
  @Json(name = "cmsCategoryIdList")
  val subjectIds: List<Long>,
  @Json(name = "pageType")
  val pageType: Int
)

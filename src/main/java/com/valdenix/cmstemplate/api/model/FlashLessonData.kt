/*
 * Pairs page parameters with an Int page type; either missing from JSON takes its default.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashLessonData(
  @Json(name = "pageParams") val pageParams: PageParams = PageParams(),
  @Json(name = "pageType") val pageType: Int = 0,
)

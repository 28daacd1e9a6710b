/*
 * Pairs a list of moment ids with an Int momentVideoRecType; neither has a default, so JSON must
 * supply both.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckValidParam constructor(
  @Json(name = "momentIdList") val momentIdList: List<Long>,
  @Json(name = "momentVideoRecType") val momentVideoRecType: Int,
)

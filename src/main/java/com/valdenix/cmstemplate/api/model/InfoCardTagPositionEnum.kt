/*
 * Maps integer-coded tag positions from JSON to enum constants through their @Json names, and
 * declares "0" (UNKNOWN) as the fallback value with an Int raw type.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 标签出现的位置，0-未给定，1-左上角，2-右上角，3-左下角，4-右下角，5-居中
 */
@JsonClass(generateAdapter = false)
@EnumFallback(fallbackValue = "0", originType = EnumRawType.Int)
enum class InfoCardTagPositionEnum {
  @Json(name = "0") UNKNOWN,
  @Json(name = "1") START_TOP,
  @Json(name = "2") END_TOP,
  @Json(name = "3") START_BOTTOM,
  @Json(name = "4") END_BOTTOM,
  @Json(name = "5") CENTER;
}

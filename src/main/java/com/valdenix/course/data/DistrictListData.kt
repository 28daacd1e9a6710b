package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys fall back to empty strings and an empty districtList instead of failing.
 */
@JsonClass(generateAdapter = true)
data class DistrictListData(
    @Json(name = "provinceId") val provinceId: String = "",
    @Json(name = "provinceName") val provinceName: String = "",
    @Json(name = "cityId") val cityId: String = "",
    @Json(name = "cityName") val cityName: String = "",
    @Json(name = "districtId") val districtId: String = "",
    @Json(name = "districtName") val districtName: String = "",
    @Json(name = "districtList") val districtList: List<District> = emptyList()
)

/*
 * Holds a user's account profile as Moshi reads it from JSON, with one string property for each
 * key of the same name.
 */
package com.callaria.superclass.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to an empty string, so a missing key gives "", while an explicit JSON
 * null makes the generated adapter throw.
 */
@JsonClass(generateAdapter = true)
data class AccountInfoData(
    @Json(name = "userIconUrl") val userIconUrl: String = "",
    @Json(name = "realName") val realName: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "sex") val sex: String = "",
    @Json(name = "userCertificationStatus") val userCertificationStatus: String = "",
    @Json(name = "regionCode") val regionCode: String = "",
    @Json(name = "province") val province: String = "",
    @Json(name = "city") val city: String = "",
    @Json(name = "grade") val grade: String = "",
    @Json(name = "school") val school: String = "",
    @Json(name = "mobile") val mobile: String = "",
)

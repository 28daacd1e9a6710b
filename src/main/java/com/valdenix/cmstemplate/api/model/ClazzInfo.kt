/*
 * Maps one JSON object onto button text, clazz name, description, image, number, jump URL, price,
 * price type, course id, payment status and optional ad data. Because every field has a default, a
 * missing key yields an empty string, 0, false, null or, for priceType, 1.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzInfo(
    @Json(name = "buttonName") val buttonName: String = "",
    @Json(name = "clazzDescribe") val clazzDescribe: String = "",
    @Json(name = "clazzImg") val clazzImg: String = "",
    @Json(name = "clazzName") val clazzName: String = "",
    @Json(name = "clazzNumber") val clazzNumber: Long = 0L,
    @Json(name = "jumpUrl") val jumpUrl: String = "",
    @Json(name = "price") val price: String = "",

    @Json(name = "payStatus")
    val payStatus: Boolean = false,

    @Json(name = "courseId")
    val courseId: String = "",

    @Json(name = "adData")
    val adData: MarketCardData? = null,

    @Json(name = "priceType")
    val priceType: Int = 1
)

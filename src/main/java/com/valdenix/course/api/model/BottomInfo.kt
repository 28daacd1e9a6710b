/*
 * Holds a CoreButton and five integer properties decoded by Moshi; each has a default, so any key
 * missing from the JSON becomes CoreButton() or zero.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BottomInfo constructor(
    @Json(name = "coreButton") val coreButton: CoreButton = CoreButton(),
    @Json(name = "curProductStatus") val curProductStatus: Int = 0,
    @Json(name = "productCount") val productCount: Int = 0,
    @Json(name = "onceBuyLimit") val onceBuyLimit: Int = 0,
    @Json(name = "stockLeft") val stockLeft: Int = 0,
    @Json(name = "clazzSwitch") val clazzSwitch: Int = 0
)

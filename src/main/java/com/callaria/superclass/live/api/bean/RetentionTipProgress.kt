/*
 * Holds progressStart, progressEnd and tipDetailList; each defaults to zero or an empty list when
 * the JSON omits it.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RetentionTipProgress(
    @Json(name = "progressStart")
    val progressStart: Int = 0,
    @Json(name = "progressEnd")
    val progressEnd: Int = 0,
    @Json(name = "tipDetailList")
    val tipDetailList: List<TipDetail> = emptyList()
)

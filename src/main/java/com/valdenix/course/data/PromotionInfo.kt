/*
 * Holds a promotion's title, subtitle and detail for Moshi, with defaults used when the fields are
 * absent.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionInfo(
    @Json(name = "title")
    val title: String = "",

    @Json(name = "subTitle")
    val subTitle: String = "",

    @Json(name = "promotionDetail")
    val promotionDetail: PromotionDetail = PromotionDetail()
)

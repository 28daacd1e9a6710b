/*
 * Describes one entry of HomePorcelainInfo.cardList with string and integer properties, each
 * mapped to a JSON key of the same name. Every property has a default, an empty string or zero, so
 * entries that lack keys still decode. The annotation makes Moshi use a generated adapter.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePorcelainItem(
    @Json(name = "topLabel") val topLabel: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "subTitle") val subTitle: String = "",
    @Json(name = "guideText") val guideText: String = "",
    @Json(name = "coverUrl") val coverUrl: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "clazzNumber") val clazzNumber: String = "",
    @Json(name = "clazzName") val clazzName: String = "",
    @Json(name = "orderId") val orderId: String = "",
    @Json(name = "signUpCount") val signUpCount: Int = 0,
    @Json(name = "adId") val adId: Int = 0,
    @Json(name = "adsenseId") val adsenseId: Int = 0,
    @Json(name = "adName") val adName: String = "",
    @Json(name = "source") val source: String = "",
)

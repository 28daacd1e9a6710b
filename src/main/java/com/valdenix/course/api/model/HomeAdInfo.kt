/*
 * Every property has a default, so the JSON may omit any key; the missing nested objects fall back
 * to shared empty instances.
 */
package com.valdenix.course.api.model

import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeAdInfo(
    @Json(name = "adId") val adId: Int = 0,
    @Json(name = "adName") val adName: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "jumpType") val jumpType: Int = 0,
    @Json(name = "liveData") val liveData: InEndLiveAdData = EmptyInEndLiveAdData,

    @Json(name = "url") val url: String = "",
    @Json(name = "miniApp") val minApp: MinAppInfo = EmptyMinAppInfo,
    @Json(name = "source") val source: String = "",
    @Json(name = "id") val id: String = ""
)

/**
 * One instance is shared by every HomeAdInfo that lacks "miniApp".
 */
val EmptyMinAppInfo: MinAppInfo = MinAppInfo()

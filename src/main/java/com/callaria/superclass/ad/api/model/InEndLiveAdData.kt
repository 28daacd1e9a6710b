/*
 * Holds one live-stream ad record, read from JSON through Moshi and passed between Android
 * components as a Parcelable. Its fields are a mix of mutable vars and read-only vals.
 */
package com.callaria.superclass.ad.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi's generated adapter uses the constructor defaults for keys missing from the JSON, so a
 * payload without "playType" yields -1 and one without "pageSource" yields the string "-1", not a
 * number.
 */
@JsonClass(generateAdapter = true)
@Parcelize
open class InEndLiveAdData(
    @Json(name = "id") var id: Long = 0,
    @Json(name = "roomId") var roomId: String = "",
    @Json(name = "pullStreamUrl") var pullStreamUrl: String = "",
    @Json(name = "source") var source: String = "",
    @Json(name = "startTime") var startTime: Long = 0,
    @Json(name = "streamer") var streamer: String = "",
    @Json(name = "subheading") var subheading: String = "",
    @Json(name = "subject") var subject: String = "",
    @Json(name = "userOrderStatus") val userOrderStatus: Int = 0,
    @Json(name = "playType") val playType: Int = -1,
    @Json(name = "playStatus") val playStatus: Int = -1,
    @Json(name = "cardType") val cardType: Int = -1,
    @Json(name = "avatarUrl") val avatarUrl: String = "",
    @Json(name = "content") val content: Int = -1,
    @Json(name = "coverUrl") var coverUrl: String = "",
    @Json(name = "liveCollectId") var liveCollectId: Long = -1,
    @Json(name = "liveCollectTitle") var liveCollectTitle: String = "",
    @Json(name = "pageSource") var pageSource: String = "-1",
) : Parcelable

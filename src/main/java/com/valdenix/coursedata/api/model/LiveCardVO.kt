/*
 * Card pairing a title URL with nested live ad data, defaulting to an empty string and a new
 * InEndLiveAdData.
 */
package com.valdenix.coursedata.api.model

import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LiveCardVO(
  @Json(name = "cardTitleUrl")
  val cardTitleUrl: String = "",
  @Json(name = "liveDataVO")
  val liveDataVO: InEndLiveAdData = InEndLiveAdData(),
)

/*
 * Holds a subscription's title, hot icon and subscribed users, each defaulting to empty so that
 * JSON may omit any key.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SubscribedInfo(
  @Json(name = "subscribedTitle")
  public val subscribedTitle: String = "",
  @Json(name = "subscribedHotIcon")
  public val subscribedHotIcon: String = "",
  @Json(name = "subscribedUserInfoList")
  public val subscribedUserInfoList: List<SubscribedUserInfo> = emptyList()
)

/*
 * Holds one subscribed user's avator string, empty when the JSON omits it.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SubscribedUserInfo(
  @Json(name = "avator")
  public val avator: String = ""
)

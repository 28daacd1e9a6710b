/*
 * Holds a mutable follower count and a followed flag, which default to 0 and false, mapped to JSON
 * keys of the same names.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowStatus(
  /**
   * 关注数量
   */
  @Json(name = "followerNumber")
  var followerNumber: Int = 0,
  /**
   * 是否关注
   */
  @Json(name = "isFollowed")
  var isFollowed: Boolean = false,
)

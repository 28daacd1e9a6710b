/*
 * Holds a mutable feedback code (default -1) and its list of SubmitInnerCodeParam entries (default
 * empty).
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UseFeedBackParam(
    @Json(name = "feedBackCode")
    var feedBackCode:Int = -1,
    @Json(name = "childFeedBackConfigList")
    var childFeedBackConfigList: List<SubmitInnerCodeParam> = listOf()
)

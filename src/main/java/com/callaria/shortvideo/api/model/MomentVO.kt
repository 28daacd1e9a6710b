/*
 * Holds the view data for a moment as decoded from JSON: follow status, comment bans, collect and
 * like flags, pendant, detail and special-effects info. Every property has a default, so a missing
 * key becomes false or a freshly built default object.
 */
package com.callaria.shortvideo.api.model

import com.valdenix.coursedata.api.model.FollowStatus
import com.valdenix.coursedata.api.model.PendantInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jalnolor.model.SpecialEffectsInfo

@JsonClass(generateAdapter = true)
data class MomentVO(
    @Json(name = "followStatus") val followStatus: FollowStatus = FollowStatus(),
    @Json(name = "forbiddenComment") val forbiddenComment: Boolean = false,
    @Json(name = "globalForbiddenComment") val globalForbiddenComment: Boolean = false,
    @Json(name = "isCollect") val isCollect: Boolean = false,
    @Json(name = "isLiked") val isLiked: Boolean = false,
    @Json(name = "pendantInfo") val pendantInfo: PendantInfo = PendantInfo(),
    @Json(name = "momentDetail") val momentDetail: MomentDetail = MomentDetail(),
    @Json(name = "specialEffectsInfo") val specialEffectsInfo: SpecialEffectsInfo = SpecialEffectsInfo(),
)

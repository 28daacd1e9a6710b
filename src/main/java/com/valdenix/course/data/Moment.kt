/*
 * Holds one moment's follow, like, collect, comment-permission and pendant state, plus its nested
 * details, as a Moshi-readable model.
 */
package com.valdenix.course.data

import com.valdenix.coursedata.api.model.FollowStatus
import com.valdenix.coursedata.api.model.PendantInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Moment(
    @Json(name = "followStatus")
    var followStatus: FollowStatus = FollowStatus(),
    @Json(name = "forbiddenComment")
    var forbiddenComment: Boolean = false,
    @Json(name = "globalForbiddenComment")
    var globalForbiddenComment: Boolean = false,
    @Json(name = "isLiked")
    var isLiked: Boolean = false,
    @Json(name = "isCollect")
    var isCollected: Boolean = false,
    @Json(name = "momentDetail")
    var momentDetail: MomentDetail = MomentDetail(),
    val momentEdit: Boolean = true,
    @Json(name = "pendantInfo")
    val pendantInfo: PendantInfo = PendantInfo()
)

/*
 * Holds one comment as read from JSON through a Moshi-generated adapter, with each property bound
 * to the key of the same name and left at its default when that key is absent.
 */
package com.callaria.shortvideo.api.model

import com.valdenix.coursedata.api.model.PosterInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * parentComment and rootComment nest this same type and stay null when absent; likeNumber is the
 * only mutable property, so its count can be changed in place after parsing.
 */
@JsonClass(generateAdapter = true)
data class CommentDetail(
    @Json(name = "commentNumber")
    val commentNumber: String = "",
    @Json(name = "commentType")
    val commentType: Int = 0,
    @Json(name = "content")
    val content: String = "",
    @Json(name = "createTime")
    val createTime: String = "",
    @Json(name = "isDeleted")
    val isDeleted: Boolean = false,
    @Json(name = "likeNumber")
    var likeNumber: Int = 0,
    @Json(name = "momentInfo")
    val momentInfo: MomentInfo = MomentInfo(),
    @Json(name = "parentComment")
    val parentComment: CommentDetail? = null,
    @Json(name = "posterInfo")
    val posterInfo: PosterInfo = PosterInfo(),
    @Json(name = "rootComment")
    val rootComment: CommentDetail? = null,
    @Json(name = "userInfo")
    val userInfo: UserInfo = UserInfo(),
    @Json(name = "userType")
    val userType: Int = 0,
    @Json(name = "complaintLinkUrl")
    val complaintLinkUrl: String = ""
)

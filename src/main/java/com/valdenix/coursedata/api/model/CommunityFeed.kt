package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 社区动态
 * @param followStatus 关注状态
 * @param jumpUrl 跳转链接
 * @param pendantInfo 身份挂件
 * @param momentDetail 分享内容
 * @param isLiked 是否点赞
 * @param isCollect 是否收藏
 */
@JsonClass(generateAdapter = true)
data class CommunityFeed(
    @Json(name = "isLiked") var isLiked: Boolean = false,
    @Json(name = "isCollect") var isCollect: Boolean = false,
    @Json(name = "jumpUrl") val jumpUrl: String = "",
    @Json(name = "followStatus") val followStatus: FollowStatus = FollowStatus(),
    @Json(name = "pendantInfo") val pendantInfo: PendantInfo = PendantInfo(),
    @Json(name = "momentDetail") val momentDetail: MomentDetail = MomentDetail(),
)

package com.callaria.shortvideo.api.model

import com.valdenix.coursedata.api.model.PosterInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 评论翻页的数据实体
 */
@JsonClass(generateAdapter = true)
data class CommentPageData(
    @Json(name = "canComment") val canComment: Boolean = false,
    @Json(name = "canUse") val canUse: Boolean = false,
    @Json(name = "contentMerge") val contentMerge: String = "",
    @Json(name = "list") val list: List<Item0> = emptyList(),
    @Json(name = "pager") val pager: Pager = Pager(),
    @Json(name = "posterInfo") val posterInfo: PosterInfo = PosterInfo(),
    @Json(name = "voteInfo") val voteInfo: VoteInfo = VoteInfo(),
    @Json(name = "hasMore") val hasMore: Boolean = false,
)

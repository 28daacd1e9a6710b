package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 时事新闻VO
 */
@JsonClass(generateAdapter = true)
data class NewsCardGroupVO(
    @Json(name = "newsCardGroupTitle")
    val newsCardGroupTitle: String = "",
    @Json(name = "moreJumpTitle")
    val moreJumpTitle: String = "",
    @Json(name = "moreJumpUrl")
    val moreJumpUrl: String = "",
    //时事列表
    @Json(name = "newsCardVOList")
    val newsCardVOList: List<RecommendNews> = emptyList(),
)

/*
 * Describes the payload of a recommended-video page: whether more pages exist, the list of items,
 * and an opaque map to send back as paging parameters, with Moshi filling defaults for missing
 * fields. The extension below converts a RecommendCardData into the RecommendVO item type held in
 * that list by copying fields out of its nested card data.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.valdenix.coursedata.api.model.PendantInfo
import com.valdenix.coursedata.api.model.PosterVideo
import com.valdenix.coursedata.api.model.RecommendCardData

/**
 * 播放器推荐视频当前响应成功时返回的数据
 *
 * @property hasMore
 * 是否翻页
 * @property recommendVOList
 * 推荐视频列表
 * @property lastPageInfo
 * 用于分页参数
 */
@JsonClass(generateAdapter = true)
data class ShortVideoMoreData(

  @Json(name = "hasMore")
  val hasMore: Boolean = false,
  @Json(name = "recommendVOList")
  val recommendVOList: List<RecommendVO> = listOf(),
  @Json(name = "lastPageInfo")
  val lastPageInfo: Map<String, Any> = mapOf()
)

/**
 * Builds the result from the inside out, each object feeding the next, all read from
 * cardData.momentCardVO.
 */
fun RecommendCardData.parseSnapshotData(): RecommendVO {
    val pendantinfo = PendantInfo(
        pendantId = this.cardData.momentCardVO.pendantInfo.pendantId,
        pendantImageUrl = this.cardData.momentCardVO.pendantInfo.pendantImageUrl
    )
    /**
     * A null video becomes an empty PosterVideo, and momentNumber is parsed from text, so "42"
     * gives 42L while "abc" or an empty string gives 0L.
     */
    val momentDetail = MomentDetail(
        title = this.cardData.momentCardVO.momentDetail.title,
        content = this.cardData.momentCardVO.momentDetail.content,
        video = this.cardData.momentCardVO.momentDetail.video ?: PosterVideo(),
        contentType = this.cardData.momentCardVO.momentDetail.contentType,
        posterInfo = this.cardData.momentCardVO.momentDetail.posterInfo,
        dataDetail = this.cardData.momentCardVO.momentDetail.dataDetail,
        momentNumber = this.cardData.momentCardVO.momentDetail.momentNumber.toLongOrNull() ?: 0L,
        showSource = this.cardData.momentCardVO.momentDetail.showSource,
        redis = this.cardData.momentCardVO.momentDetail.redis,
        redisKey = this.cardData.momentCardVO.momentDetail.redisKey
    )
    val momentVO = MomentVO(
        followStatus = this.cardData.momentCardVO.followStatus,
        momentDetail = momentDetail,
        pendantInfo = pendantinfo,
        isLiked = this.cardData.momentCardVO.isLiked,
        isCollect = this.cardData.momentCardVO.isCollect
    )
    val data = CardData(
        momentVO = momentVO,
    )
    /**
     * cardCode is passed through unchanged.
     */
    return RecommendVO(
        cardData = data,
        cardCode = this.cardCode
    )
}

package com.callaria.shortvideo.api.model

import com.valdenix.coursedata.api.model.PendantInfo
import com.valdenix.coursedata.api.model.PosterVideo
import com.valdenix.coursedata.api.model.RecommendCardData

/**
 * Builds a RecommendVO that keeps only the moment card and cardCode. Nothing else in cardData is
 * carried over.
 */
fun RecommendCardData.parseSnapshotData(): RecommendVO {
    val pendantinfo = PendantInfo(
        pendantId = this.cardData.momentCardVO.pendantInfo.pendantId,
        pendantImageUrl = this.cardData.momentCardVO.pendantInfo.pendantImageUrl
    )
    // A missing video becomes an empty PosterVideo. momentNumber is parsed from text, so a value
    // like "12a", or one too big for Long, becomes 0L.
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
    return RecommendVO(
        cardData = data,
        cardCode = this.cardCode
    )
}

/*
 * Maps a CarePost Moment into the card model the recommendation waterfall uses. Its like, collect
 * and follow state, pendant and moment detail are copied into a CommunityFeed. That feed is
 * wrapped in WaterFallCardData and tagged as a FEED_RECOMMEND card.
 */
package com.valdenix.course.uistate

import com.valdenix.course.data.Moment
import com.valdenix.coursedata.api.model.CommunityFeed
import com.valdenix.coursedata.api.model.DataDetail
import com.valdenix.coursedata.api.model.FollowStatus
import com.valdenix.coursedata.api.model.MomentDetail
import com.valdenix.coursedata.api.model.PendantInfo
import com.valdenix.coursedata.api.model.PosterInfo
import com.valdenix.coursedata.api.model.PosterVideo
import com.valdenix.coursedata.api.model.RecommendCardData
import com.valdenix.coursedata.api.model.WaterFallCardData
import com.valdenix.coursedata.api.model.WaterFallEnum

/**
 * 将 CarePost 的 Moment 实体数据转换为 RecommendCardData 格式
 */
fun Moment.parseRecommendCardData(): RecommendCardData {
    // Pendant and video are rebuilt field by field as the API model types, while dataDetail and
    // posterInfo are passed through as they are.
    val feed = CommunityFeed(
        isLiked = isLiked,
        isCollect = isCollected,
        followStatus = followStatus,
        pendantInfo = PendantInfo(
            pendantId = pendantInfo.pendantId,
            pendantImageUrl = pendantInfo.pendantImageUrl
        ),
        momentDetail = MomentDetail(
            title = momentDetail.title,
            content = momentDetail.content,
            showSource = momentDetail.showSource,
            dataDetail = momentDetail.dataDetail,
            momentNumber = momentDetail.momentNumber,
            posterInfo = momentDetail.posterInfo,
            video = PosterVideo(
                coverUrl = momentDetail.video.coverUrl,
                url = momentDetail.video.url,
                urlH265 = momentDetail.video.urlH256,
                length = momentDetail.video.length,
                videoStyle = momentDetail.video.videoStyle
            ),
            contentType = momentDetail.contentType
        )
    )
    // Only momentCardVO is given here; every other WaterFallCardData parameter keeps its default.
    val dataModel = WaterFallCardData(
        momentCardVO = feed
    )
    // Every converted Moment gets FEED_RECOMMEND, whatever its contentType.
    return RecommendCardData(
        cardCode = WaterFallEnum.FEED_RECOMMEND,
        cardData = dataModel
    )
}

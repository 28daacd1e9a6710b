/*
 * Turns recommendation response cards into ShortVideoUIState items for the video feed. Each input
 * card is first checked by isVideoRecommendCard, and those that fail are dropped. The moment,
 * product, poster, statistics, course and teenager-check data of each kept card is copied into
 * UI-layer types such as Video, VideoContent, AuthorInfo and CourseData. The caller's position
 * callback is stored on each produced state and is not invoked during mapping.
 */
package com.callaria.shortvideo.uistate

import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.shortvideo.api.model.RecommendVO
import com.callaria.shortvideo.comment.statistic.getMomentType

// Only feed cards whose content type is 2 and multi-course cards are mapped.
private fun isVideoRecommendCard(recommend: RecommendVO): Boolean {
    // The card code decides the outcome, and any code other than the two listed drops the card.
    return when (recommend.cardCode) {
        // A feed card is kept only when its moment's content type equals 2.
        WaterFallEnum.FEED_RECOMMEND -> recommend.cardData.momentVO.momentDetail.contentType == 2
        // Multi-course cards are kept whatever their content type.
        WaterFallEnum.MULTI_COURSE -> true
        else -> false
    }
}

/**
 * Multi-course cards pass the mapper's filter but give false here, so callers can tell the two
 * kept kinds apart.
 */
fun ShortVideoUIState.isVideoCard(): Boolean {
    return this.cardCode == WaterFallEnum.FEED_RECOMMEND
}

/**
 * The callback is copied onto each state as is, so its receivers decide when position updates
 * fire.
 */
fun List<RecommendVO>.mapToUIState(videoPositionCB: (position: Int, tag: Long) -> Unit): List<ShortVideoUIState> {

    // The index counts positions in the unfiltered input, so list_order can skip numbers. For
    // example, input [feed video, other card, multi-course] yields two states with list_order "1"
    // and "3".
    return this.mapIndexedNotNull { index, recommend ->
        if (!isVideoRecommendCard(recommend)) return@mapIndexedNotNull null
        // The id is the moment number as a string, the same value sent as moment_id in the
        // tracking map.
        ShortVideoUIState(
            id = recommend.cardData.momentVO.momentDetail.momentNumber.toString(),
            cardCode = recommend.cardCode,
            contentType = recommend.cardData.momentVO.momentDetail.contentType,
            videoInfo = recommend.cardData.momentVO.momentDetail.video.run {
                // All six video fields are copied one to one from the response video object.
                Video(
                    coverUrl = coverUrl,
                    length = length,
                    url = url,
                    urlH265 = urlH265,
                    width = width,
                    height = height
                )
            },
            productContent = recommend.cardData.productVO.run {
                // Product fields are copied over, with clazzId becoming courseNumber and the ad
                // data rebuilt field by field.
                ProductContent(
                    title = title,
                    type = type,
                    description = description,
                    coverUrl = coverUrl,
                    jumpUrl = jumpUrl,
                    source = source,
                    showSource = showSource,
                    courseFrom = courseFrom,
                    courseType = courseType,
                    courseNumber = clazzId,
                    adData = AdData(
                        adSenseId = adData.adSenseId,
                        adId = adData.adId,
                        adName = adData.adName,
                        source = adData.source
                    )
                )
            },
            content = recommend.cardData.momentVO.momentDetail.run {
                // Tags keep their response order, and a moment without tags gives an empty topic
                // list.
                VideoContent(
                    title = title,
                    content = content,
                    // a vote with exactly two options counts as a PK
                    isPK = voteInfo.options.size == 2,
                    voteTitle = voteInfo.voteTitle,
                    topicList = tags.map {
                        // Only the jump URL, name and type of each tag are carried over.
                        Topic(
                            tagJumpUrl = it.tagJumpUrl,
                            tagName = it.tagName,
                            tagType = it.tagType
                        )
                    }
                )
            },
            authorInfo = recommend.cardData.momentVO.momentDetail.posterInfo.run {
                // An empty userId falls back to posterNumber. Follow status and the home-page URL
                // come from the enclosing moment, not from posterInfo.
                AuthorInfo(
                    userId = userId.ifEmpty { posterNumber },
                    avatarUrl = avatarUrl,
                    name = name,
                    isFollowed = recommend.cardData.momentVO.followStatus.isFollowed,
                    userHomePageJumpUrl = recommend.cardData.momentVO.momentDetail.userHomePageJumpUrl,
                    teacherEmailPrefix = teacherEmailPrefix,
                    posterType = posterType
                )
            },
            collectNumber = recommend.cardData.momentVO.momentDetail.dataDetail.collectNumber,
            commentNumber = recommend.cardData.momentVO.momentDetail.dataDetail.comment,
            likeNumber = recommend.cardData.momentVO.momentDetail.dataDetail.like,
            hideComment = recommend.cardData.teenagerCheckVO.teenagerDetail.publishLimit,
            unClickableComment = recommend.cardData.momentVO.run {
                // Commenting is blocked if either the per-moment flag or the global flag is set.
                forbiddenComment || globalForbiddenComment
            },
            isCollect = recommend.cardData.momentVO.isCollect,
            isLiked = recommend.cardData.momentVO.isLiked,
            videoPositionCB = videoPositionCB,
            reportUrl = recommend.cardData.momentVO.momentDetail.complaintLinkUrl,
            pendantInfo = recommend.cardData.momentVO.pendantInfo,
            commonTrackParams = mapOf(
                "moment_id" to recommend.cardData.momentVO.momentDetail.momentNumber.toString(),
                "moment_type" to getMomentType(recommend.cardData.momentVO.momentDetail.contentType),
                "poster_name" to recommend.cardData.momentVO.momentDetail.posterInfo.name,
                "show_source" to recommend.cardData.momentVO.momentDetail.showSource.toString(),
                "list_order" to (index + 1).toString(),
                "alg_redis" to recommend.cardData.momentVO.momentDetail.redis,
                "alg_key" to recommend.cardData.momentVO.momentDetail.redisKey
            ),
            // at most the first four courses are shown
            courseList = recommend.cardData.courseList.take(4).map {
                // Six courses give the first four, and two give both. Each course's subscriber
                // avatars are copied in order, and clazzId becomes courseNumber.
                CourseData(
                    title = it.title,
                    jumpUrl = it.jumpUrl,
                    coverUrl = it.coverUrl,
                    lectureCount = it.lectureCount,
                    clazzBeginTime = it.clazzBeginTime,
                    enrollmentDesc = it.enrollmentDesc,
                    soldDescription = it.soldDescription,
                    enrollCount = it.enrollCount,
                    subscribedInfo = SubscribedInfo(
                        subscribedUserInfoList = it.subscribedInfo.subscribedUserInfoList.map { subscribedUserInfo ->
                            SubscribedUserInfo(
                                avator = subscribedUserInfo.avator
                            )
                        }
                    ),
                    adData = AdData(
                        adSenseId = it.adData.adSenseId,
                        adId = it.adData.adId,
                        adName = it.adData.adName,
                        source = it.adData.source
                    ),
                    courseFrom = it.courseFrom,
                    courseType = it.courseType,
                    courseNumber = it.clazzId,
                    showSource = it.showSource,
                    source = it.source,
                )
            },
            courseListMoreJumpUrl = recommend.cardData.courseListMoreJumpUrl
        )
    }
}

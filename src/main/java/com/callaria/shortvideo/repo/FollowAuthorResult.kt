package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.RecommendVO
import com.callaria.shortvideo.api.params.FollowParam

/**
 * posterType comes from recommendVO's poster, while posterNumber is passed separately; both are
 * sent together.
 */
@Suppress("FunctionName", "UnnecessaryVariable")
private suspend fun followAuthorResult(follow: Boolean, posterNumber: String, recommendVO: RecommendVO) =
    ShortVideoApi.shortVideoService.follow(
        FollowParam(
            follow = follow,
            posterNumber = posterNumber,
            posterType = recommendVO.cardData.momentVO.momentDetail.posterInfo.posterType
        ))

package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.RecommendVO
import com.callaria.superclass.network.retrofit.Result

private suspend fun fetchVideoRequest(
    momentNumber: String,
    momentPageType: Int
): Result<RecommendVO> {
    // Returns the raw Result, without the apiCall wrapping the other requests use.
    return ShortVideoApi.shortVideoService.fetchDetail(momentNumber, momentPageType)
}

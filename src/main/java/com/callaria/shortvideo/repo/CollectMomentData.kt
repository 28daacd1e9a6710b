package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.ShortVideoCollectData
import com.callaria.shortvideo.api.params.CollectParam
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall

private suspend fun collectMomentData(
    follow: Boolean,
    momentNumber: Long
): ApiResult<ShortVideoCollectData> {
    return apiCall(false) {
        // The moment number goes out as its decimal string, not as a Long.
        val params = CollectParam(follow, momentNumber.toString())
        ShortVideoApi.shortVideoService.collect(params)
    }
}

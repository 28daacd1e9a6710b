package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.params.LikeParam
import com.callaria.superclass.network.retrofit.kotlin.apiCall

@Suppress("FunctionName")
private suspend fun likeMomentLogic(
    like: Boolean,
    momentNumber: Long
) = apiCall(false) {
    // The Long moment number is sent to the service as a string.
    with(ShortVideoApi.shortVideoService) {
        like(LikeParam(like, momentNumber.toString()))
    }
}

package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.CheckValidData
import com.callaria.shortvideo.api.model.RecommendVO
import com.callaria.shortvideo.api.params.CheckValidParam
import com.callaria.superclass.network.retrofit.Result

private suspend fun checkVideoValidRequest(
    vo: RecommendVO,
    momentVideoRecType: Int
): Result<CheckValidData> {
    // Only this one video is checked, so the request carries a single-element list of its moment
    // number.
    val vods = listOf(vo.cardData.momentVO.momentDetail.momentNumber)
    val params = CheckValidParam(vods, momentVideoRecType)
    return ShortVideoApi.shortVideoService.checkValid(params)
}

/*
 * Fetches V2 home page data for the given parameters directly from homeApi, returning its Result
 * unchanged.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.api.model.HomeData
import com.valdenix.course.api.param.HomeRequestParam
import com.callaria.superclass.network.retrofit.Result

internal suspend fun NewHomeViewModel.requestHomePageDataV2(
    reqParams: HomeRequestParam
): Result<HomeData> {
    // Callers wanting an ApiResult go through homeAllRequestV2 instead.
    return homeApi.getHomePageDataV2(reqParams)
}

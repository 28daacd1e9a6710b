/*
 * Fetches V2 home page data from the endpoint named by requestPath, returning homeApi's Result
 * unchanged.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.api.model.HomeData
import com.valdenix.course.api.param.HomeRequestParam
import com.callaria.superclass.network.retrofit.Result

internal suspend fun NewHomeViewModel.requestHomePageDataV2WithPath(
    requestPath: String,
    reqParams: HomeRequestParam
): Result<HomeData> {
    // The path is passed through as given, with no blank check or fallback.
    return homeApi.getHomePageDataV2WithDynamicPath(requestPath, reqParams)
}

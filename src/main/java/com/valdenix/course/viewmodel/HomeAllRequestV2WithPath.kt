/*
 * Runs the V2 home page request against a caller-supplied path inside apiCall and returns the
 * outcome as an ApiResult of HomeData.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.api.model.HomeData
import com.valdenix.course.api.param.HomeRequestParam
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.homeAllRequestV2WithPath(
    viewModel: NewHomeViewModel,
    requestPath: String,
    reqParams: HomeRequestParam
): ApiResult<HomeData> {
    // The path goes unchanged to requestHomePageDataV2WithPath, which passes it on as the dynamic
    // path to homeApi.
    return apiCall {
        viewModel.requestHomePageDataV2WithPath(requestPath, reqParams)
    }
}

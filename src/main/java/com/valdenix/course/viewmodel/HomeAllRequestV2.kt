/*
 * Runs the view model's V2 home page request inside apiCall and returns the outcome as an
 * ApiResult of HomeData.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.api.model.HomeData
import com.valdenix.course.api.param.HomeRequestParam
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.homeAllRequestV2(
    viewModel: NewHomeViewModel,
    reqParams: HomeRequestParam
) : ApiResult<HomeData> {
    // This is the same wrapping as homeAllRequest, but it reaches the V2 home endpoint instead of
    // the Tutu one.
    return apiCall {
        viewModel.requestHomePageDataV2(reqParams)
    }
}

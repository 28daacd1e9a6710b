/*
 * Runs the view model's Tutu home page request inside apiCall, so the caller gets an ApiResult of
 * HomeData instead of a raw Result.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.api.model.HomeData
import com.valdenix.course.api.param.HomeRequestParam
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.homeAllRequest(
    viewModel: NewHomeViewModel,
    reqParams: HomeRequestParam
) : ApiResult<HomeData> {
    // The raw Result from requestTutuHomePage is turned into an ApiResult here by apiCall.
    return apiCall {
        viewModel.requestTutuHomePage(reqParams)
    }
}

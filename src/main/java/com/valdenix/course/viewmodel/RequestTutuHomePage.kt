/*
 * Fetches Tutu home page data for the given parameters from homeApi, returning its Result
 * unchanged.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.api.model.HomeData
import com.valdenix.course.api.param.HomeRequestParam
import com.callaria.superclass.network.retrofit.Result

/**
 * homeAllRequest wraps this call in apiCall to produce an ApiResult.
 */
internal suspend fun NewHomeViewModel.requestTutuHomePage(reqParams: HomeRequestParam) : Result<HomeData> {
    return homeApi.getTutuHomePageData(reqParams)

}

/*
 * Builds a recommend request for the first page and sends it through homeApi. City ids and the
 * channel id come from the caller, while the request id and subject ids come from the view model's
 * recommendModule and viewModeParams.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.api.param.RecommendRequestParam
import com.valdenix.coursedata.api.model.WaterFallData
import com.callaria.superclass.network.retrofit.Result

/**
 * 拉取推荐第一页
 */
internal suspend fun NewHomeViewModel.fetchRecommendFirstPage(
    list: List<String>,
    channelId: String,
    requestPath: String,
): Result<WaterFallData> {
    // The single channelId becomes the only entry in schoolCodes, and pageSource and userTags are
    // sent empty.
    val requestParam = RecommendRequestParam(
        pageSource = "",
        requestId = recommendModule.requestId,
        subjectIds = viewModeParams.subjectIds,
        pageSize = -1,
        userTags = emptyMap(),
        cityIds = list,
        schoolCodes = listOf(channelId),
    )
    // A blank path, such as an empty string or only spaces, falls back to the fixed recommend
    // endpoint.
    return when (requestPath.isNotBlank()) {
        true -> homeApi.getRecommendListWithDynamicPath(requestPath, requestParam)
        false -> homeApi.getRecommendList(requestParam)
    }
}

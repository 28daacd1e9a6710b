/*
 * Fetches the first page of the recommend feed through the home API, sending a request that
 * carries no paging cursor.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.api.param.RecommendRequestParam
import com.valdenix.coursedata.api.model.WaterFallData
import com.callaria.superclass.network.retrofit.Result
import kotlin.collections.emptyMap
import kotlin.collections.listOfNotNull

@Suppress("UNCHECKED_CAST")
internal suspend fun NewHomeViewModel.requestRecommendFirstPageResult(
	requestPath: String,
	list: List<String>,
	channelId: String,
): Result<WaterFallData> {
	val api = getHomeApi()
	// An empty lastId and lastPageInfo with lastType -1 start paging from the top; a blank
	// channelId becomes an empty channel list, while "7" becomes ["7"].
	val param = RecommendRequestParam(
		lastId = "",
		requestId = recommendModule.requestId,
		subjectIds = viewModeParams.subjectIds,
		lastType = -1,
		lastPageInfo = emptyMap(),
		typeList = list,
		channel = listOfNotNull(if (channelId.isBlank()) null else channelId)
	)
	// A blank path uses the default endpoint.
	return if (requestPath.isNotBlank() ) {
		api.getRecommendListWithDynamicPath(
			path = requestPath,
			param = param
		)
	} else api.getRecommendList(
		param = param
	)
}

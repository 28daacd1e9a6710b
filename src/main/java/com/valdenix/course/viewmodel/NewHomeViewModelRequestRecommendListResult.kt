/*
 * Fetches a later page of the recommend feed through the home API, passing the paging cursor read
 * from recommendModule.moduleData.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.api.param.RecommendRequestParam
import com.valdenix.coursedata.api.model.WaterFallData
import com.callaria.superclass.network.retrofit.Result
import kotlin.collections.listOfNotNull

@Suppress("UNCHECKED_CAST")
internal suspend fun NewHomeViewModel.requestRecommendListResult(
	requestPath: String,
	list: List<String>,
	channelId: String,
): Result<WaterFallData> {
	val api = getHomeApi()
	// lastId, lastType and lastPageInfo come from the stored module data instead of the first-page
	// defaults; a blank channelId still gives an empty channel list.
	val param = RecommendRequestParam(
		lastId = recommendModule.moduleData.lastId,
		requestId = recommendModule.requestId,
		subjectIds = viewModeParams.subjectIds,
		lastType = recommendModule.moduleData.lastType,
		lastPageInfo = recommendModule.moduleData.lastPageInfo,
		typeList = list,
		channel = listOfNotNull(if (channelId.isBlank()) null else channelId),
	)
	// A non-blank path selects the dynamic endpoint.
	return if (requestPath.isNotBlank()) {
		api.getRecommendListWithDynamicPath(
			path = requestPath,
			param = param
		)
	} else api.getRecommendList(
		param = param
	)
}

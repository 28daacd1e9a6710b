package com.callaria.shortvideo.repo

import com.valdenix.subject.SubjectInterestedManager
import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.ShortVideoMoreData
import com.callaria.shortvideo.api.params.MoreVideoParams
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.flow.update

private suspend fun fetchMoreVideo(
    repo: ShortVideoRepo,
    posterNumber: Long?,
    tagList: List<String>,
    momentPageType: Int
): ApiResult<ShortVideoMoreData> {
    val result = apiCall(false) {
        val extraParams = if (repo.extraParams.isEmpty()) {
            // No paging info yet: derive it from the last loaded video
            val last = repo.videoList.value.lastOrNull()
            val lastMoment = last?.cardData?.momentVO?.momentDetail

            // With no videos loaded both values are empty. With exactly one video, lastPublishTime
            // is sent empty even when that video has one.
            mapOf(
                "lastId" to (lastMoment?.momentNumber?.toString() ?: ""),
                "lastPublishTime" to if (repo.videoList.value.size == 1) {
                    ""
                } else {
                    lastMoment?.publishTime ?: ""
                }
            )
        } else {
            repo.extraParams
        }
        ShortVideoApi.shortVideoService.fetchMore(
            MoreVideoParams(
                posterNumber,
                tagList,
                momentPageType,
                repo.currentPage,
                repo.getPageSize(),
                extraParams,
                SubjectInterestedManager.getUserSubjects()
            )
        )
    }
    if (result is Success) {
        // An empty page leaves paging state and the list untouched, so the next call repeats the
        // same request.
        if (result.data.recommendVOList.isNotEmpty()) {
            // Server paging info replaces the locally derived values for every later call.
            repo.extraParams = result.data.lastPageInfo
            repo.currentPage += 1
            repo.videoList.update { it + result.data.recommendVOList }
        }
    }
    return result
}

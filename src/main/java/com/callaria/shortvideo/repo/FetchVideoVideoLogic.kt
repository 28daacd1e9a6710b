package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.model.RecommendVO
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.flow.update

@Suppress("UnnecessaryVariable")
internal suspend fun fetchVideoVideoLogic(
    momentNumber: String,
    momentPageType: Int,
    repo: ShortVideoRepo
): ApiResult<RecommendVO> {
    val result = apiCall(false) {
        fetchVideoVideoCall(momentNumber, momentPageType)
    }
    // Failures are returned as-is, and the list is left unchanged.
    if (result is Success) {
        // Replace the moment with the same number (keeping its local showSource/redis fields), or append it
        repo.videoList.update { list ->
            if (list.isEmpty()) listOf(result.data)
            else {
                // Declared inside the lambda so it starts at false again if update reruns the
                // block after a concurrent change.
                var replaced = false
                // Every entry with a matching momentNumber is replaced, not only the first.
                val mapListSource = list.map { oldData ->
                    if (oldData.cardData.momentVO.momentDetail.momentNumber == result.data.cardData.momentVO.momentDetail.momentNumber) {
                        replaced = true
                        result.data
                            .copy(
                                cardData = result.data.cardData.copy(
                                    momentVO = result.data.cardData.momentVO.copy(
                                        momentDetail = result.data.cardData.momentVO.momentDetail.copy(
                                            showSource = oldData.cardData.momentVO.momentDetail.showSource,
                                            redis = oldData.cardData.momentVO.momentDetail.redis,
                                            redisKey = oldData.cardData.momentVO.momentDetail.redisKey
                                        )
                                    )
                                )
                            )
                    } else oldData
                }
                // With no match, the fetched moment goes at the end, so existing entries keep
                // their positions.
                if (replaced) mapListSource
                else list + listOf(result.data)
            }
        }
    }
    return result
}

/*
 * Fetches today's recommendations through two endpoints, each wrapped in apiCall so callers get an
 * ApiResult.
 */
package com.valdenix.study2.homepage.todayrecommend

import com.valdenix.study2.api.StudyApi
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendData
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendListData
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TodayRecommendRepository {

    // 流式请求
    suspend fun fetchTodayRecommend(): Flow<ApiResult<TodayRecommendData>> {
        // The flow is cold: the request runs once per collection, on the IO dispatcher because of
        // flowOn, and emits a single result.
        return flow {
            val apiResult = apiCall {
                // A null response throws NullPointerException inside the apiCall block.
                StudyApi.todayRecommendApiService.fetchTodayRecommend()!!
            }
            emit(apiResult)
        }.flowOn(Dispatchers.IO)
    }

    // 逐次请求（挂起函数）
    suspend fun fetchTodayRecommendList(): ApiResult<TodayRecommendListData> = apiCall {
        // Runs on the caller's dispatcher, since there is no flowOn here.
        StudyApi.todayRecommendApiService.fetchTodayRecommendList()!!
    }
}

/*
 * Requests all history-learning data from the study API with the given query parameters. The call
 * is wrapped by apiCall into an ApiResult and exposed as a flow that emits that single result.
 */
package com.valdenix.study2.history_learning.repository

import com.valdenix.study2.api.StudyApi
import com.valdenix.study2.history_learning.bean.HistoryLearningData
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HistoryLearningRepository {

    private suspend fun requestAllHistoryLearningData(param: Map<String, String>): ApiResult<HistoryLearningData> = apiCall {
        StudyApi.historyLearningService.getAllHistoryLearning(param)
    }

    /**
     * The flow is cold, so each collection sends a new request; flowOn moves the request onto the
     * IO dispatcher while the collector keeps its own context.
     */
    suspend fun fetchAllHistoryLearningData(param: Map<String, String>): Flow<ApiResult<HistoryLearningData>> =
        flow {
            emit(requestAllHistoryLearningData(param))
        }.flowOn(Dispatchers.IO)


}

/*
 * Retrofit endpoint that POSTs a JSON body, an empty map by default, and suspends until it returns
 * a Result<HistoryLearningData>.
 */
package com.valdenix.study2.history_learning.api_service

import com.valdenix.study2.history_learning.bean.HistoryLearningData
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface HistoryLearningService {
    @POST("/studyPlatform/v1/unit/aim/history")
    suspend fun getAllHistoryLearning(
        @Body params: Map<String, String> = emptyMap(),
    ): Result<HistoryLearningData>
}

package com.callaria.superclass.live.api

import com.callaria.superclass.live.api.bean.AnswerResultData
import com.callaria.superclass.network.retrofit.Result
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The path starts with "/", so Retrofit resolves it against the host root and drops any path in
 * baseUrl.
 */
interface AnswerResultService {
    /**
     * 上传答题结果
     */
    @JvmSuppressWildcards
    @POST("/live/quiz/live/avatar/uploadQuizItemResult")
    suspend fun uploadQuizItemResult(@Body params: Map<String, Any>): Result<AnswerResultData>
}

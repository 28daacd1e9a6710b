/*
 * Reads the feedback configuration with a plain GET and submits a user's feedback as a JSON POST
 * body. Submission returns Result<Any>, so callers get the wrapper without a typed payload.
 */
package com.callaria.superclass.live.api

import com.callaria.superclass.live.api.bean.FeedbackData
import com.callaria.superclass.live.api.bean.SubmitFeedbackParam
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FeedbackService {
    /**
     * 获取反馈配置
     */
    @GET("/live/feedback/getFeedBackConfig")
    suspend fun getFeedBackConfig(): Result<FeedbackData>

    /**
     * 提交反馈
     */
    @POST("/live/feedback/submitUserFeedBack")
    suspend fun submitUserFeedBack(@Body params: SubmitFeedbackParam): Result<Any>
}

/*
 * Declares the Retrofit endpoints for the evaluation questionnaire flow: reading the question set,
 * the user's join info and a home pop-up by uid, and posting answers back. Each call is a suspend
 * function that returns the backend's HttpResponse wrapper, so callers run it in a coroutine and
 * check its code and data themselves. Two overloads post to the same review path: one sends form
 * fields and the other sends a single JSON body.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.request

import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.EvaluationRootDto
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.EvaluationUploadQuestionDto
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.EvaluationUploadQuestionRequestBody
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.HomePopDto
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.UserJoinAndMarkInfo
import com.ixtavan.network.http.respone.HttpResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * EvaluationRepo builds the instance through BackendService.createService. The two uploads declare
 * a fixed Authorization header, while the GET calls declare no headers of their own.
 */
interface EvaluationApi {

    /**
     * 上传学情测试数据（表单形式）
     */
    @Headers("Authorization:mpweb", "Content-Type:application/json")
    @FormUrlEncoded
    @POST("/api/feihua/v1/user/reviewQuestionnaire")
    suspend fun uploadEvaluationQuestions(
            @Field("uid") uid: String?,
            @Field("versionName") version: String?,
            @Field("learnStage") learnStage: Int,
            @Field("learnStateName") learnStateName: String?,
            @Field("qaContent") qaContent: MutableList<EvaluationUploadQuestionDto>?,
    ): HttpResponse<Any>

    /**
     * 上传学情测试数据（JSON 请求体）
     */
    @Headers("Authorization:mpweb", "Content-Type:application/json")
    @POST("/api/feihua/v1/user/reviewQuestionnaire")
    suspend fun uploadEvaluationQuestions(@Body evaluationUploadQuestionRequestBody: EvaluationUploadQuestionRequestBody): HttpResponse<Any>

    /**
     * 获取账号加入时间和学习信息
     */
    @GET("/api/feihua/user/joinInfo")
    suspend fun getJoinInfo(@Query("uid") uid: String): HttpResponse<UserJoinAndMarkInfo>

    /**
     * 获取首页弹窗内容
     */
    @GET("/api/feihua/v3/course/addTeacher/pop")
    suspend fun getHomePop(@Query("uid") uid: String): HttpResponse<HomePopDto>

    /**
     * 获取学情测试题目数据
     */
    @GET("/api/feihua/user/questionnaireInfo")
    suspend fun getEvaluationQuestions(@Query("uid") uid: String): HttpResponse<EvaluationRootDto>

}

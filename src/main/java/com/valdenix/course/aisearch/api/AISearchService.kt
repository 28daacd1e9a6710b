/*
 * Retrofit declaration of the AI search backend. It covers site search, hot and suggestion words,
 * AI search config, chat history and its sync, question refresh, session clearing, input
 * conversion, and the tutoring calls for sending images, pin actions and RTC join, leave and
 * config. It also covers teacher follow and the jump check. Every method is a suspend function
 * returning the Result wrapper except followTeacher, which returns an RxJava Observable. Most
 * bodies are string-keyed maps built by the caller. History, sync and pin actions use typed
 * parameter classes.
 */
package com.valdenix.course.aisearch.api

import com.valdenix.course.aisearch.api.model.AISearchConfigData
import com.valdenix.course.aisearch.api.model.AISearchData
import com.valdenix.course.aisearch.api.model.ConvertTxtData
import com.valdenix.course.aisearch.api.model.JoinRtcResponse
import com.valdenix.course.aisearch.api.model.LogOutRtcResponse
import com.valdenix.course.aisearch.api.model.PinActionRequestParams
import com.valdenix.course.aisearch.api.model.PinActionResponse
import com.valdenix.course.aisearch.api.model.QuestionItemModel
import com.valdenix.course.aisearch.api.model.RtcMainConfig
import com.valdenix.course.aisearch.api.model.SendImageResponse
import com.valdenix.course.aisearch.api.model.SiteSearchDao
import com.valdenix.course.aisearch.api.model.TeacherJumpData
import com.valdenix.course.aisearch.api.param.AISearchRequestParam
import com.valdenix.course.aisearch.api.param.AISearchSynchronousRequestParam
import com.valdenix.course.api.model.HotConfigData
import com.valdenix.course.api.model.SearchASuggestionData
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AISearchService {

    @POST("/ai-search-platform/search/local/mainSearch")
    @JvmSuppressWildcards
    suspend fun mainSearch(@Body params: Map<String, Any>): Result<SiteSearchDao>

    @POST("/v1/user_experience/search/querySearchRecData")
    @JvmSuppressWildcards
    suspend fun hotConfigData(@Body params: Map<String, Any>): Result<HotConfigData>

    @POST("/ai-search-platform/search/suggestionWords")
    @JvmSuppressWildcards
    suspend fun getSearchHotWords(@Body params: Map<String, Any>): Result<SearchASuggestionData>

    //ai 搜索配置
    @GET("/ai-search-platform/api/search/config")
    @JvmSuppressWildcards
    suspend fun getAISearchConfig(): Result<AISearchConfigData>

    @POST("/ai-search-platform/api/history/message")
    @JvmSuppressWildcards
    suspend fun getAISearchHistoryCardData(@Body params: AISearchRequestParam): Result<AISearchData>

    /**
     * Returns a plain list of questions rather than a wrapper object.
     */
    @POST("/ai-search-platform/api/search/changeEveryAsking")
    @JvmSuppressWildcards
    suspend fun getAISearchChangeEveryAsking(@Body param: Map<String, Any>): Result<List<QuestionItemModel>>

    //清空会话
    @GET("/ai-search-platform/api/clear/message")
    @JvmSuppressWildcards
    suspend fun clearAISearchMessage(): Result<Any>

    @POST("/ai-search-platform/api/convert/inputMessage")
    @JvmSuppressWildcards
    suspend fun convertTxt(@Body param: Map<String, Any>): Result<ConvertTxtData>


    /*ai同步消息接口 */
    @POST("/ai-search-platform/api/history/message/update")
    @JvmSuppressWildcards
    suspend fun synchronousLastMessage(@Body params: AISearchSynchronousRequestParam): Result<Any>

    //关注/取消关注老师
    @POST("/linglong-api/poster/follow")
    fun followTeacher(@Body params: Map<String, Any>): Observable<Result<Any>>


    /**
     * Takes Map<String, String>, so unlike the Map<String, Any> bodies, all its values must be
     * strings.
     */
    @POST("/ai-search-platform/tutoring/sendImage")
    @JvmSuppressWildcards
    suspend fun sendImage(@Body params: Map<String, String>): Result<SendImageResponse>

    @POST("/ai-search-platform/tutoring/pinAction")
    @JvmSuppressWildcards
    suspend fun pinAction(@Body params: PinActionRequestParams): Result<PinActionResponse>

    @POST("/ai-search-platform/tutoring/joinRtc")
    @JvmSuppressWildcards
    suspend fun joinRtc(@Body params: Map<String, String>): Result<JoinRtcResponse>

    @POST("/ai-search-platform/tutoring/logOutRtc")
    @JvmSuppressWildcards
    suspend fun logOutRtc(@Body params: Map<String, String>): Result<LogOutRtcResponse>

    /**
     * A GET with no parameters, so the server decides the RTC config from the request alone.
     */
    @GET("/ai-search-platform/tutoring/rtcMainConfig")
    @JvmSuppressWildcards
    suspend fun getRtcMainConfig(): Result<RtcMainConfig>

    /**
     * The annotation is not needed here because String is final, so Kotlin emits no wildcard for
     * Map<String, String>.
     */
    @POST("/v1/user_experience/teacher/judgeJump")
    suspend fun teacherJudgeJump(@Body params: Map<String, String>): Result<TeacherJumpData>
}

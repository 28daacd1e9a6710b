package com.valdenix.guide.api

import com.valdenix.guide.data.CommitAnswerData
import com.valdenix.guide.data.DefaultSKipData
import com.valdenix.guide.data.GuideTipData
import com.valdenix.guide.data.LearnGuideOuterQuestionData
import com.valdenix.guide.data.QuestionData
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.data.RejectPopInfo
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GuideApiService {

    /**
     * 获取底部Tips文本
     * @return
     */
    @GET("/v1/appMatrix/appConfig/tip")
    fun getGuideTip(): Observable<Result<GuideTipData>>

    /**
     * 获取问题
     * @param setId String?
     * @param itemId String?
     * @param optionId String?
     * @param allowSkip Boolean
     * @return Observable<Result<QuestionData>>
     */
    @GET("/v2/user_experience/study_plan/question")
    fun getGuideQuestion(
        @Query("setId") setId: String?,
        @Query("itemId") itemId: String?,
        @Query("optionIds") optionId: String?,
        @Query("allowSkip") allowSkip: Boolean
    ): Observable<Result<QuestionData>>

    /**
     * 开始提交答案
     * @param data CommitAnswerData
     * @return Observable<Result<Any>>
     */
    @POST("/v1/user_experience/study_plan/answer")
    fun commitAnswer(@Body data: CommitAnswerData): Observable<Result<Any>>

    /**
     * 开始提交答案
     * @param data CommitAnswerData
     * @return Result<Any>
     */
    @POST("/v1/user_experience/study_plan/answer")
    suspend fun commitAnswerFirst(@Body data: CommitAnswerData): Result<Any>

    /**
     * 获取推荐课程、报名选项
     * @param params Map<String, Any>
     * @return Observable<Result<RecommendData>>
     */
    @JvmSuppressWildcards
    @POST("/v2/user_experience/course/list")
    fun getRecommendData(@Body params: Map<String, Any?>): Observable<Result<RecommendData>>

    /**
     * 更新报名状态
     * @param params Map<String, String>
     * @return Observable<Result<Any>>
     */
    @POST("/v2/user_experience/study_plan/plan/sign")
    fun updateUserLearnPlanStatus(@Body params: Map<String, @JvmSuppressWildcards String?>): Observable<Result<Any>>


    /**
     * Sends the same CommitAnswerData body as commitAnswer, so both answer endpoints take the same
     * payload.
     */
    @POST("/tj-yingxiao/tj-fission/study_plan/answer")
    fun commitAnswerV2(@Body data: CommitAnswerData): Observable<Result<Any>>

    /**
     * 获取问题
     * @param setId String?
     * @param itemId String?
     * @param optionId String?
     * @param allowSkip Boolean
     * @return Observable<Result<QuestionData>>
     */
    @GET("/tj-yingxiao/tj-fission/study_plan/question")
    fun getGuideQuestionV2(
        @Query("setId") setId: String?,
        @Query("itemId") itemId: String?,
        @Query("optionIds") optionId: String?,
        @Query("allowSkip") allowSkip: Boolean
    ): Observable<Result<QuestionData>>

    /**
     * 获取首屏问题
     * @param advertInto Boolean
     * @param allowSkip Boolean
     * @param sourceChannel String
     * @param initQuestion Boolean
     * @param setScene Int?
     * @param setId String?
     * @return Result<QuestionData>
     */
    @GET("/v2/user_experience/study_plan/question")
    suspend fun getGuideQuestionFirst(
        @Query("advertInto") advertInto: Boolean,
        @Query("allowSkip") allowSkip: Boolean,
        @Query("sourceChannel") sourceChannel: String,
        @Query("initQuestion") initQuestion: Boolean,
        @Query("setScene") setScene: Int?,
        @Query("setId") setId: String?
    ): Result<QuestionData>

    /**
     * 获取首屏问题
     * @param advertInto Boolean
     * @param allowSkip Boolean
     * @param sourceChannel String
     * @param initQuestion Boolean
     * @param setScene Int?
     * @param setId String?
     * @return Result<QuestionData>
     */
    @GET("/tj-yingxiao/tj-fission/study_plan/question")
    suspend fun getGuideQuestionFirstV2(
        @Query("advertInto") advertInto: Boolean,
        @Query("allowSkip") allowSkip: Boolean,
        @Query("sourceChannel") sourceChannel: String,
        @Query("initQuestion") initQuestion: Boolean,
        @Query("setScene") setScene: Int?,
        @Query("setId") setId: String?
    ): Result<QuestionData>

    /**
     * 获取推荐课程、报名选项
     * @param params Map<String, Any>
     * @return Observable<Result<RecommendData>>
     */
    @JvmSuppressWildcards
    @POST("/tj-yingxiao/tj-fission/study_plan/course/list")
    fun getRecommendDataV2(@Body params: Map<String, Any?>): Observable<Result<RecommendData>>

    /**
     * 更新报名状态
     * @param params Map<String, String>
     * @return Observable<Result<Any>>
     */
    @POST("/tj-yingxiao/tj-fission/study_plan/plan/sign")
    fun updateUserLearnPlanStatusV2(@Body params: Map<String, @JvmSuppressWildcards String?>): Observable<Result<Any>>


    /**
     * 问答过程中异常退出
     * @param params Map<String, String>
     * @return Observable<Result<Any?>>
     */
    @POST("/tj-yingxiao/tj-fission/study_plan/abnormal_termination")
    fun reportLearnGuideAbnormalTermination(@Body params: Map<String, @JvmSuppressWildcards String?>): Observable<Result<Any?>>


    /**
     * 获取单独列出默认科目的问题列表
     */
    @GET("/v2/user_experience/study_plan/defaultSubjects")
    suspend fun getDefaultSubjectList(): Result<DefaultSKipData>


    /**
     * 获取AI助手是否需要显示引导
     */
    @GET("/psy/assistant/checkNeedShow")
    suspend fun getNeedShowAssistantGuide() : Result<Boolean>

    @JvmSuppressWildcards
    @POST("/tj-yingxiao/tj-fission/study_plan/outerQuestionOptions")
    suspend fun getMajorOuterOptions(@Body params: Map<String, @JvmSuppressWildcards Any?>) : Result<LearnGuideOuterQuestionData>

    //拒绝引导框
    /**
     * 获取弹窗内容
     */
    @GET("/tj-yingxiao/tj-fission/study_plan/rejectPop")
    suspend fun getRejectPopInfo(@Query("rejectType") rejectType: Int): Result<RejectPopInfo>

    /**
     * Needs the annotation because the body is a Map<String, Any>, as with getMajorOuterOptions.
     */
    @JvmSuppressWildcards
    @POST("/tj-yingxiao/tj-fission/study_plan/submitRejectPop")
    suspend fun submitRejectPop(@Body params: Map<String, @JvmSuppressWildcards Any?>): Result<Any>

    /**
     * Like submitRejectPop, the Map<String, Any> body needs wildcard suppression for Retrofit to
     * accept it.
     */
    @JvmSuppressWildcards
    @POST("/tj-yingxiao/tj-fission/study_plan/event/submit")
    suspend fun submitStudyPlanEvent(@Body params: Map<String, @JvmSuppressWildcards Any?>): Result<Any>
}

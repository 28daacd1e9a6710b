/*
 * Declares Retrofit suspend endpoints for subject selection: reading and saving the user's
 * subjects, checking whether a subject is valid, the prompt bar, the full and learning-stage
 * subject lists, subject relations, an A/B config and a launch deep link. Each call suspends and
 * returns its payload wrapped in Result. Every path starts with a slash, so Retrofit resolves it
 * against the host root of the base URL and drops any path the base URL has.
 */
package com.valdenix.subject.repository

import androidx.annotation.NonNull
import com.valdenix.subject.bean.BottomTipData
import com.valdenix.subject.bean.LaunchDeepLinkSchemaData
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.bean.SubjectInvalidBean
import com.valdenix.subject.bean.SubjectsBean
import com.valdenix.subject.bean.SubjectsInterestedBean
import com.valdenix.subject.bean.TutuSubjectTabABConfig
import com.callaria.superclass.network.retrofit.Result
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SubjectRemoteDataSource {

    @GET("/v1/user_experience/student/subjectInfo")
    suspend fun getInterestedSubject(): Result<SubjectsInterestedBean>

    /**
     * Uses the same path as the GET above; only the HTTP method separates reading from saving.
     */
    @POST("/v1/user_experience/student/subjectInfo")
    @JvmSuppressWildcards
    suspend fun saveInterestedSubject(@NonNull @Body params: Map<String, Any>): Result<Any>

    /**
     * 判断品类是否有效
     */
    @POST("/v2/user_experience/subject/isValid")
    @JvmSuppressWildcards
    suspend fun getSubjectIsValid(@Body params: Map<String, Any>): Result<SubjectInvalidBean>

    /**
     * 获取底部提示条信息
     */
    @POST("/v1/user_experience/common/promptBar")
    @JvmSuppressWildcards
    suspend fun getPromptBar(@Body params: Map<String, Any>): Result<BottomTipData>

    /**
     * 获取 所有的 学科信息
     */
    @GET("/v1/user_experience/course/subject")
    suspend fun getAllSubject(
        @Query("pageType") pageType: Int = 0,
        @Query("hiddenHighGrade") hiddenHighGrade: Boolean = false
    ): Result<SubjectsBean>

    /**
     * 学段相关的学科信息
     */
    @POST("/v1/user_experience/common/learningStage")
    @JvmSuppressWildcards
    suspend fun getLearningStage(@Body params: Map<String, Any>): Result<SubjectsBean>

    /**
     * 获取转换的目标科目信息
     */
    @GET("/v1/user_experience/student/querySubjectRelation")
    suspend fun querySubjectRelation(
        @Query("identityId") identityId: Int,
        @Query("gradeId") gradeId: Int
    ): Result<List<Subject>>

    /**
     * 科目Tab AB查询
     */
    @POST("/tutu/app/app/home/newUserGray")
    @JvmSuppressWildcards
    suspend fun getTutuSubjectTabABTest(@NonNull @Body params: Map<String, Any>): Result<TutuSubjectTabABConfig>
    /**
     * 获取app首页深链
     */
    @GET("/v2/user_experience/homepage/deeplink")
    suspend fun getLaunchDeepLinkSchema(
        @Query("appSource") appSource: String = ""
    ): Result<LaunchDeepLinkSchemaData>
}

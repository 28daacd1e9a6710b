/*
 * Declares Retrofit suspend endpoints for the user's exam intention: reading it, listing
 * categories and exam areas, fetching the research subjects that match a chosen category and area,
 * and saving it. Request bodies are plain maps, so each caller chooses the keys it sends.
 */
package com.valdenix.subject.repository

import androidx.annotation.NonNull
import com.valdenix.subject.bean.SubjectIncludeJiaoYan
import com.valdenix.subject.bean.SubjectsInterestedBean
import com.callaria.superclass.network.retrofit.Result
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface IntentionRemoteDataSource {

    /**
     * Takes no arguments and returns the same bean type as getAllCategoryAndExamArea.
     */
    @GET("/jingshua/intention/query")
    suspend fun getIntention(): Result<SubjectsInterestedBean>

    /**
     * 考试类型列表|考试大区列表
     */
    @GET("/jingshua/intention/getAllCategoryAndExamAreaInfo")
    suspend fun getAllCategoryAndExamArea(): Result<SubjectsInterestedBean>

    /**
     * 根据考试类型|考试大区-匹配的所有教研学科
     */
    @POST("/jingshua/intention/getCategoryExamAreaInfo")
    @JvmSuppressWildcards
    suspend fun getSubjectIncludeJiaoYanList(@Body params: Map<String, Any>): Result<List<SubjectIncludeJiaoYan>>

    /**
     * 保存用户意向
     */
    @POST("/jingshua/intention/save")
    @JvmSuppressWildcards
    suspend fun saveIntention(@NonNull @Body params: Map<String, Any>): Result<Any>

}

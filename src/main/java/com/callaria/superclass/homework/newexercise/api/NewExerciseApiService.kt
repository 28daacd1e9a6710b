package com.callaria.superclass.homework.newexercise.api

import com.callaria.superclass.homework.bean.ExerciseResult
import com.callaria.superclass.homework.newexercise.bean.ResultShare
import com.callaria.superclass.network.retrofit.Result
import com.google.gson.JsonObject
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 新版作业-相关接口
 */
interface NewExerciseApiService {
    /**
     * 新版作业-获取报告页成绩数据
     */
    @POST("/homework/student/v5/result")
    fun getExerciseResult(@Body params: MutableMap<String, @JvmSuppressWildcards Any?>): Observable<Result<ExerciseResult>>

    /**
     * 新版作业-获取报告页分享信息
     */
    @FormUrlEncoded
    @POST("/homework/v3/result/share")
    fun shareResult(@FieldMap data: MutableMap<String, @JvmSuppressWildcards String?>?): Observable<Result<ResultShare>>

    /**
     * 获取优秀作业
     */
    @POST("/homework/excellentList")
    fun getExcellentExerciseList(@Body parameters: MutableMap<String, @JvmSuppressWildcards Any?>?): Observable<JsonObject>

    /**
     * 提交建议
     */
    @POST("/homework/v2/submitSuggestion")
    fun submitSuggestion(@Body parameters: MutableMap<String, @JvmSuppressWildcards Any?>?): Observable<Result<Any>>
}

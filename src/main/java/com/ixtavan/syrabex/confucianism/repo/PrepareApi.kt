/*
 * Retrofit endpoints for course preparation: a GET that returns preparation info for a user and
 * course table, and a form POST that reports an add-teacher action, where isSys arrives from
 * PrepareRepo as 1 or 0.
 */
package com.ixtavan.syrabex.confucianism.repo

import com.ixtavan.syrabex.confucianism.bean.PrepareInfo
import com.ixtavan.network.http.respone.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PrepareApi {

    @GET("/api/feihua/course/preInfo")
    suspend fun getPrepareInfo(
        @Query("uid") uid: String,
        @Query("cTableId") cTableId: Int,
    ): HttpResponse<PrepareInfo>

    @FormUrlEncoded
    @POST("/api/feihua/course/addTeacherReport")
    suspend fun reportAddTeacher(
        @Field("uid") uid: String,
        @Field("imgId") imgId: Int,
        @Field("campRecordId") campRecordId: Int,
        @Field("isSys") isSys: Int,
    ): HttpResponse<Any>

}

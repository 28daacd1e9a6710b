/*
 * Declares the Retrofit endpoints behind AuditRepo. GET calls put their arguments in the query
 * string, FormUrlEncoded POST calls send them as form fields, and each suspend method returns the
 * parsed body. Most paths start with a slash, which Retrofit resolves from the host root. The two
 * course-level paths have no leading slash, so they resolve relative to the base URL's path.
 */
package com.ixtavan.syrabex.confucianism.repo

import com.ixtavan.syrabex.confucianism.bean.AuditConfigResponse
import com.ixtavan.syrabex.confucianism.bean.AuditData
import com.ixtavan.syrabex.confucianism.bean.DialogInfoResponse
import com.ixtavan.syrabex.confucianism.bean.LevelInfo
import com.ixtavan.network.http.respone.ConfigResponse
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.network.http.respone.JoinClassInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConfigApi {

    @GET("/api/feihua/v1/iphone/check")
    suspend fun getCheckConfig(@Query("deviceinfo") deviceInfo: String): AuditConfigResponse

    @FormUrlEncoded
    @POST("/api/feihua/v1/pub/config")
    suspend fun getConfig(@Field("appId") appId: String, @Field("appVerint") appVerint: Int): ConfigResponse

    @GET("/api/feihua/v1/android/launch")
    suspend fun androidLaunch(@Query("deviceinfo") deviceInfo: String): AuditData

    @FormUrlEncoded
    @POST("/api/feihua/v1/course/homePop")
    suspend fun getDialogInfo(@Field("uid") uid: String, @Field("fromType") fromType: Int):DialogInfoResponse

    @GET("api/feihua/v2/course/level/thinkList")
    suspend fun levelList(@Query("uid") uid: String): HttpResponse<LevelInfo>

    /**
     * Changing the level is a GET with query parameters, not a form POST.
     */
    @GET("api/feihua/v2/course/switchThinkCourseLevel")
    suspend fun switchLevel(
        @Query("uid") uid: String,
        @Query("courseLevel") courseLevel: Int): HttpResponse<Any>

    @GET("/api/feihua/v1/camp/joinClassInfo")
    suspend fun joinClassInfo(@Query("source")source: Int): HttpResponse<JoinClassInfo>

    /**
     * Each parameter becomes a form field of the same name, and channel and bdName are sent
     * exactly as given.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/camp/attend")
    suspend fun attend(
        @Field("uid") uid: String,
        @Field("classId") classId: Int,
        @Field("receiveType") receiveType: Int,
        @Field("productId") productId: Int,
        @Field("channel") channel: String,
        @Field("bdName") bdName: String,
        @Field("usageType") usageType: Int,
    ): HttpResponse<JoinClassInfo>

}

/*
 * Retrofit service for the report endpoints, where every call is a form-encoded POST whose
 * parameters travel as key-value form fields rather than as a JSON body.
 */
package com.ixtavan.report

import com.ixtavan.network.http.respone.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LogApi {
    /**
     * The annotation holds a full URL, so Retrofit sends this request to that host whatever base
     * URL the service was built with.
     */
    @FormUrlEncoded
    @POST("https://log.reporting.example/log/data.json")
    suspend fun logReport(@Field("msg") msg: String, @Field("params") params: String): HttpResponse<Any>


    @FormUrlEncoded
    @POST("https://log.reporting.example/log/reportPoint.json")
    suspend fun reportUV(
        @Field("pointType") pointType: String,
        @Field("appType") appType: String,
        @Field("uid") uid: String,
        @Field("eventType") eventType: String,
        @Field("msg") msg: String,
        @Field("contentData") contentData: String
    ): HttpResponse<Any>

    /**
     * Same fields as reportUV, differing only in the host; LogRepo chooses between the two by
     * build mode.
     */
    @FormUrlEncoded
    @POST("https://test-log.reporting.example/log/reportPoint.json")
    suspend fun reportUV_Test(
        @Field("pointType") pointType: String,
        @Field("appType") appType: String,
        @Field("uid") uid: String,
        @Field("eventType") eventType: String,
        @Field("msg") msg: String,
        @Field("contentData") contentData: String
    ): HttpResponse<Any>

}

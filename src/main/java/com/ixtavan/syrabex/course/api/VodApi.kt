/*
 * Retrofit service for video playback: getVodAuth asks for playback authorization for a video ID,
 * and getVideoId turns an origin URL into a video ID.
 */
package com.ixtavan.syrabex.course.api

import com.ixtavan.network.http.respone.HttpResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface VodApi {
    @GET("/api/feihua/v1/course/session/vodAuth")
    suspend fun getVodAuth(@Query("aliVideoId") aliVideoId:String):HttpResponse<AuthBean>
    /**
     * Because this URL is absolute, Retrofit ignores its base URL.
     */
    @GET("https://test-admin.vendor.example/cms/aliyunVod/getVideoId")
    @Headers("Authorization:AUTH_TOKEN_PLACEHOLDER")
    suspend fun getVideoId(@Query("originUrl") originUrl:String):VideoIdResponse
}

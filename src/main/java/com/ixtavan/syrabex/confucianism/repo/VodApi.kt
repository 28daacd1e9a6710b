/*
 * Retrofit GET that sends an aliVideoId and parses the reply as VodResponse.
 */
package com.ixtavan.syrabex.confucianism.repo

import retrofit2.http.GET
import retrofit2.http.Query

interface VodApi {
    @GET("/api/feihua/v1/course/session/vodAuth")
    suspend fun getVodAuth(@Query("aliVideoId") aliVideoId: String): VodResponse
}

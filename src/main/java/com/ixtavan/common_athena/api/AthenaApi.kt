/*
 * Declares the Retrofit suspend call that fetches the customer-service (IM) login token for a user
 * id, app type and client type.
 */
package com.ixtavan.common_athena.api

import com.ixtavan.network.http.respone.HttpResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AthenaApi {

    /**
     * 客服（IM）登录凭证
     */
    @GET("/api/app/v1/athena/getAuthToken")
    suspend fun getAthenaAuthToken(
        @Query("uid") uid: String,
        @Query("appType") appType: Int,
        @Query("clientType") clientType: Int
    ): HttpResponse<AuthToken>
}

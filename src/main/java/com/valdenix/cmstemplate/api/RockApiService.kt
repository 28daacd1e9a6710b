/*
 * Declares one suspend GET that sends rockName as a query value and returns a Boolean result.
 */
package com.valdenix.cmstemplate.api

import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.GET
import retrofit2.http.Query

interface RockApiService {
    @GET("/v1/user_experience/rock/result")
    suspend fun getRockResult(@Query("rockName") rockName: String): Result<Boolean>
}

/*
 * Declares a Retrofit service whose suspend call posts a caller-built JSON object and returns
 * resource upgrade info wrapped in HttpResponse.
 */
package com.ixtavan.maodouldiom.resource.api

import com.ixtavan.network.http.respone.HttpResponse
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST

interface ResourceApi {
    @POST("/api/v1/upgradeLogicAPI/app/upgrade")
    suspend fun uploadResource(@Body params: JsonObject): HttpResponse<ResourceInfo>
}

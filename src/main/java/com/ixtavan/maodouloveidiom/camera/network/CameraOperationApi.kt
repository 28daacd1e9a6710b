/*
 * Retrofit endpoints for the camera flow. imagePost sends a uid and an image as form fields.
 * gxLoop fetches a GxLoopDto status for a uid.
 */
package com.ixtavan.maodouloveidiom.camera.network

import com.ixtavan.network.http.respone.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CameraOperationApi {

    @FormUrlEncoded
    @POST("/api/feihua/v1/opus/imagePost")
    suspend fun imagePost(
        @Field("uid") uid: String,
        @Field("image") image: String,
    ): HttpResponse<Any>

    @GET("/api/feihua/v1/opus/gxLoop")
    suspend fun gxLoop(
        @Query("uid") uid: String
    ): HttpResponse<GxLoopDto>

}

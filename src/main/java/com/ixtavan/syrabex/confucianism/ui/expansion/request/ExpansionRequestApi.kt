/*
 * Declares Retrofit endpoints for the expansion area. Each is a suspend call keyed by the user's
 * uid that returns its body wrapped in HttpResponse, so it must run from a coroutine. Retrofit
 * builds each request from the annotations: GET arguments go into the query string, and the single
 * POST sends form fields.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.request

import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumCourseResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAudioItemsCollection
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionResponseDto
import com.ixtavan.network.http.respone.HttpResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ExpansionRequestApi {

    @GET("/api/feihua/v1/extendArea/index")
    suspend fun expansionRequest(@Query("uid") uid: String): HttpResponse<ExpansionResponseDto>

    /**
     * A form-encoded POST that records the content the user last opened, by contentId and
     * contentTypeId. Its body is typed Any rather than a specific response type.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/extendArea/recent/post")
    suspend fun uploadLastExpansionRequest(
        @Field("uid") uid: String,
        @Field("contentId") contentId: Int,
        @Field("contentTypeId") contentTypeId: Int
    ): HttpResponse<Any>

    /*最近上次收听*/
    @GET("/api/feihua/v1/extendArea/recent/more")
    suspend fun expansionRecentlyRequest(@Query("uid") uid: String): HttpResponse<ExpansionAlbumResponseDto>

    @GET("/api/feihua/v1/extendArea/albumList")
    suspend fun expansionAlbumRequest(
        @Query("uid") uid: String,
        @Query("areaId") areaId: Int,
        @Query("courseTableId") courseTableId: Int
    ): HttpResponse<ExpansionAlbumResponseDto>

    @GET("/api/feihua/v1/extendArea/album/courseList")
    suspend fun expansionAlbumCourseRequest(
        @Query("uid") uid: String,
        @Query("albumId") albumId: Int,
        @Query("contentTypeId") contentTypeId: Int
    ): HttpResponse<ExpansionAlbumCourseResponseDto>

    /*音频专辑列表  */
    @GET("/api/feihua/v1/extendArea/audioAlbum/list")
    suspend fun getAlbumItems(
        @Query("uid") uid: String,
        @Query("courseLevel") level: Int,
        @Query("contentId") albumId: Int
    ): HttpResponse<ExpansionAudioItemsCollection>


}

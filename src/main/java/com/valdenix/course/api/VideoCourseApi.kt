/*
 * Declares the Retrofit endpoints behind the video course detail page: batch and single product
 * detail, a retention lookup by course type, and button status. Each call suspends and returns its
 * payload wrapped in Result.
 */
package com.valdenix.course.api

import com.valdenix.course.api.model.SkuBtnDetail
import com.valdenix.course.api.param.VideoDetailCacheParam
import com.valdenix.course.api.param.VideoDetailPageParam
import com.valdenix.course.data.VideoDetailCacheData
import com.valdenix.course.data.VideoDetailPageData
import com.valdenix.course.data.VideoDetailRetainData
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VideoCourseApi {

    /**
     * A leading slash makes Retrofit resolve each path here from the base URL's host root,
     * dropping any path the base URL carries.
     */
    @POST("/v2/user_experience/native/product/batchDetail")
    suspend fun fetchVideoDetailCacheList(@Body param: VideoDetailCacheParam): Result<VideoDetailCacheData>

    @POST("/v2/user_experience/native/product/detail")
    suspend fun fetchVideoDetailData(@Body param: VideoDetailPageParam): Result<VideoDetailPageData>

    @GET("/v2/user_experience/qr/code/showDetailRetain")
    suspend fun getShowDetailRetain(@Query("courseType") courseType: Int): Result<VideoDetailRetainData>

    @POST("/v2/user_experience/native/product/detailButton")
    suspend fun getBtnStatus(@Body param: Map<String, String>): Result<SkuBtnDetail>

}

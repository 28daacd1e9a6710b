/*
 * Declares suspend Retrofit POSTs for learning materials: listing details, toggling collect and
 * reminder state, recording a download, looking up a playable media URL and reporting video
 * progress. The collect and reminder calls share LearnMaterialActionParam and return untyped
 * replies.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.FolderMaterialInfo
import com.valdenix.cmstemplate.api.model.LearnMaterialDetailData
import com.valdenix.cmstemplate.api.model.VideoSourceData
import com.valdenix.cmstemplate.api.param.LearnMaterialActionParam
import com.valdenix.cmstemplate.api.param.MaterialCatalogParam
import com.valdenix.cmstemplate.api.param.MaterialSourceParam
import com.valdenix.cmstemplate.api.param.RecordDownloadParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface LearnMaterialService {
    /**
     * Reuses MaterialCatalogParam, the same type MaterialService sends for its catalog preview.
     */
    @POST("/news-service/material/h5/detailList")
    suspend fun getMaterialDetail(@Body param: MaterialCatalogParam): Result<LearnMaterialDetailData>

    @POST("/news-service/material/operateCollect")
    suspend fun toggleCollect(@Body param: LearnMaterialActionParam): Result<Any>

    @POST("/news-service/material/operateRemind")
    suspend fun toggleNotification(@Body param: LearnMaterialActionParam): Result<Any>

    /**
     * Records one download and returns FolderMaterialInfo in the reply.
     */
    @POST("/news-service/material/recordLoad")
    suspend fun postDownloadCount(@Body param: RecordDownloadParam): Result<FolderMaterialInfo>

    @POST("/news-service/material/getPushedMediaPlayUrl")
    suspend fun checkMediaSource(@Body param: MaterialSourceParam): Result<VideoSourceData>

    /**
     * Progress goes as a string-to-string map, so numeric values must be turned into strings
     * before the call.
     */
    @POST("/news-service/material/media/progress")
    suspend fun postVideoProgress(@Body param: Map<String, String>): Result<Any>
}

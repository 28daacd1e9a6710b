/*
 * Declares a suspend POST that lists news from an InformationParam and a suspend GET that returns
 * psychology categories.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.InformationListData
import com.valdenix.cmstemplate.api.model.PsychologyCategory
import com.valdenix.cmstemplate.api.param.InformationParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface InformationService {
    @POST("/news-service/news/newsList")
    suspend fun fetchInformation(@Body param: InformationParam): Result<InformationListData>

    /**
     * Takes no arguments, so every call sends the identical request.
     */
    @GET("/psy/common/category/info")
    suspend fun fetchPsyCategory(): Result<PsychologyCategory>
}

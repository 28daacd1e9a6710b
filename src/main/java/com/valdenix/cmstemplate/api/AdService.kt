/*
 * Declares one suspend Retrofit POST that sends an AdParam as the request body and returns
 * AdListData wrapped in Result.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.AdListData
import com.valdenix.cmstemplate.api.param.AdParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface AdService {
    @POST("/ad/activity-ad/adsearch/search/v3")
    suspend fun fetchAd(@Body param: AdParam): Result<AdListData>
}

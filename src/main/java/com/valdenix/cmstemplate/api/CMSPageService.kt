/*
 * Declares two suspend Retrofit POSTs that take the same CMSPageParam and return CMSPageData,
 * differing only in where the request goes.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.CMSPageData
import com.valdenix.cmstemplate.api.param.CMSPageParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface CMSPageService {
    @POST("/v2/user_experience/page/data")
    suspend fun fetchCMSPage(@Body param: CMSPageParam): Result<CMSPageData>

    /**
     * Because this path is a full URL, Retrofit ignores the configured base URL for this call.
     */
    @POST("https://mock.example/mock/92/release/v2/user_experience/page/data")
    suspend fun fetchCMSPageMock(@Body param: CMSPageParam): Result<CMSPageData>
}

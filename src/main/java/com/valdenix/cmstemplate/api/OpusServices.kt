/*
 * Declares one suspend Retrofit POST that sends an OpusParam and returns a page of OpusData.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.OpusData
import com.valdenix.cmstemplate.api.param.OpusParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface OpusServices {
    @POST("/coding/app/api/works/v1/app/hot/page")
    suspend fun getOpusList(@Body opusParam: OpusParam): Result<OpusData>
}

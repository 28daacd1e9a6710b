/*
 * Declares one suspend Retrofit POST that sends a RealExamParam and returns RealExamData.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.RealExamData
import com.valdenix.cmstemplate.api.param.RealExamParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface RealExamService {
    @POST("/mic-wrong/real-exam/component/list/v2")
    suspend fun fetchRealExam(@Body param: RealExamParam): Result<RealExamData>
}

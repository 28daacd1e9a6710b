/*
 * Declares one suspend Retrofit POST that sends a PsychologyTestParam and returns
 * PsychologyTestData.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.PsychologyTestData
import com.valdenix.cmstemplate.api.param.PsychologyTestParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface PsychologyTestService {
    @POST("/evaluation-exam/v2/ptFromCms")
    suspend fun fetchPsychologyTest(@Body param: PsychologyTestParam): Result<PsychologyTestData>
}

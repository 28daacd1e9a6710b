/*
 * Declares the two sign-in endpoints as suspend Retrofit calls. The first fetches the sign-in
 * detail, and the second submits the sign-in. Each call POSTs its param object as the request body
 * and returns a Result wrapping the matching response model.
 */
package com.callaria.superclass.signin.api

import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.signin.api.model.SignInShowData
import com.callaria.superclass.signin.api.model.SignInSubmitData
import com.callaria.superclass.signin.api.param.SignInShowParam
import com.callaria.superclass.signin.api.param.SignInSubmitParam

import retrofit2.http.Body
import retrofit2.http.POST

interface SignInFlowService {
    @POST("/live/checkin/detail")
    suspend fun fetchSignInDetail(@Body param: SignInShowParam): Result<SignInShowData>

    @POST("/live/checkin/submit")
    suspend fun submitSignIn(@Body param: SignInSubmitParam): Result<SignInSubmitData>
}
